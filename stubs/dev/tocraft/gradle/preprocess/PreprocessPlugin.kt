// Stand-in for the preprocessor plugin: only its extension and `vars`.
package dev.tocraft.gradle.preprocess

import dev.tocraft.gradle.preprocess.data.PreprocessExtension
import org.gradle.api.Plugin
import org.gradle.api.Project

class PreprocessPlugin : Plugin<Project> {
    override fun apply(project: Project) {
        project.extensions.create("preprocess", PreprocessExtension::class.java)
    }
}
