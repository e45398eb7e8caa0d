/*
 * Configures a Fabric test-mod project that builds together with sources and resources taken from
 * the ":testmod-common" project. Plugins are applied first, then the Java toolchain is set from
 * the "java" project property, then two resolvable configurations pull the common project's
 * "commonJava" and "commonResources" files. Those files are fed into compilation, javadoc, the
 * sources jar and resource processing, while the common "dummy" source set output is only put on
 * the main classpaths. Property initializers and init blocks run top to bottom, so each block
 * relies on the values declared above it.
 */
package dev.tocraft.modmaster

import gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e.compileJava
import gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e.implementation
import gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e.java
import gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e.javadoc
import gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e.minecraft
import gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e.processResources

import kotlin.script.experimental.jvm.runCompiledScript

import org.gradle.api.Project
import org.gradle.api.artifacts.Configuration
import org.gradle.api.tasks.SourceSet
import org.gradle.api.tasks.SourceSetContainer
import org.gradle.api.tasks.bundling.Jar
import org.gradle.jvm.toolchain.JavaLanguageVersion
import org.gradle.kotlin.dsl.creating
import org.gradle.kotlin.dsl.dependencies
import org.gradle.kotlin.dsl.get
import org.gradle.kotlin.dsl.getByType
import org.gradle.kotlin.dsl.getValue
import org.gradle.kotlin.dsl.invoke
import org.gradle.kotlin.dsl.named
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript
import org.gradle.kotlin.dsl.project

/**
 * Precompiled testmod.fabric.gradle.kts script plugin.
 */
class Testmod_fabric_gradle(
    target: Project,
    private val scriptReceiver: Project,
) : PrecompiledProjectScript(target) {

    init {
        scriptReceiver.projectDir.mkdirs()
        plugins {
            id("com.modrinth.minotaur")
            id("net.darkhax.curseforgegradle")
            id("dev.tocraft.modmaster.general")
            id("net.fabricmc.fabric-loom")
        }
    }

    /**
     * Read once at construction; the property must hold a numeric string, so "17" gives toolchain
     * version 17, while a missing property or a non-numeric value fails the build here.
     */
    val javaVersion: Int = (scriptReceiver.property("java") as String).toInt()

    init {
        scriptReceiver.java {
            toolchain.languageVersion.set(JavaLanguageVersion.of(javaVersion))
            withSourcesJar()
        }
    }

    /**
     * Made resolvable so its files can be passed to source() and from() in the task blocks below.
     */
    val commonJava: Configuration by scriptReceiver.configurations.creating { isCanBeResolved = true }

    val commonResources: Configuration by scriptReceiver.configurations.creating { isCanBeResolved = true }

    /**
     * getByName fails unless ":testmod-common" has already registered a source set named "dummy".
     */
    val commonDummy: SourceSet =
        scriptReceiver.project(":testmod-common").extensions.getByType<SourceSetContainer>().getByName("dummy")

    val sourceSets: SourceSetContainer = scriptReceiver.extensions.getByType<SourceSetContainer>()

    init {
        // The dummy output is only added to the classpaths, not to this project's sources, so main
        // code compiles and runs against it without recompiling it.
        sourceSets["main"].compileClasspath += commonDummy.output
        sourceSets["main"].runtimeClasspath += commonDummy.output

        scriptReceiver.dependencies {
            minecraft("com.mojang:minecraft:" + scriptReceiver.property("minecraft"))
            implementation("net.fabricmc:fabric-loader:" + scriptReceiver.property("fabric_loader"))
            implementation(project(":fabric"))
            // The second argument selects a named configuration of ":testmod-common", whose files
            // fill the local configuration of the same name.
            commonJava(project(":testmod-common", "commonJava"))
            commonResources(project(":testmod-common", "commonResources"))
        }

        scriptReceiver.tasks.compileJava {
            source(commonJava)
        }
        scriptReceiver.tasks.javadoc {
            source(commonJava)
        }
        scriptReceiver.tasks.named<Jar>("sourcesJar") {
            from(commonJava)
            from(commonResources)
        }

        scriptReceiver.tasks.processResources {
            from(commonResources)
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            runCompiledScript(Testmod_fabric_gradle::class.java, *args)
        }
    }
}
