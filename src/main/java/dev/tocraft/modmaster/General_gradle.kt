/*
 * Applies the java, architectury-plugin and dev.architectury.loom plugins, then adds a sources jar
 * through the java extension, which exists only after the java plugin is applied.
 */
package dev.tocraft.modmaster

import gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e.java
import org.gradle.api.Project
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript

/**
 * Precompiled general.gradle.kts script plugin, applied to every loader and common project.
 */
class General_gradle(
    target: Project,
    private val scriptReceiver: Project,
) : PrecompiledProjectScript(target) {

    init {
        plugins {
            id("java")
            id("architectury-plugin")
            id("dev.architectury.loom")
        }

        scriptReceiver.java {
            withSourcesJar()
        }
    }
}
