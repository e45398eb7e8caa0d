package dev.tocraft.modmaster

import org.gradle.api.Plugin
import org.gradle.api.Project

// Adapters through which Gradle applies the precompiled script plugins by id.

class GeneralPlugin : Plugin<Project> {
    override fun apply(target: Project) {
        General_gradle(target, target)
    }
}

class TestmodForgePlugin : Plugin<Project> {
    override fun apply(target: Project) {
        Testmod_forge_gradle(target, target)
    }
}

class TestmodFabricPlugin : Plugin<Project> {
    override fun apply(target: Project) {
        Testmod_fabric_gradle(target, target)
    }
}
