package dev.tocraft.modmaster

import dev.tocraft.gradle.preprocess.data.PreprocessExtension
import org.gradle.api.Project
import org.gradle.api.artifacts.ModuleDependency
import org.gradle.api.artifacts.ProjectDependency
import org.gradle.api.tasks.SourceSetContainer
import org.gradle.testfixtures.ProjectBuilder
import java.util.Properties
import kotlin.system.exitProcess

// Does Gradle's part for the plugins: builds the project tree that a settings file would.

fun child(parent: Project, name: String): Project = ProjectBuilder.builder().withParent(parent).withName(name).build()

/** Root, then the Minecraft version project with `props`, its `common` and `testmod-common`. */
fun forgeParent(version: String, props: Map<String, String>): Project =
    child(ProjectBuilder.builder().build(), version).also { parent ->
        parent.extensions.extraProperties["props"] = Properties().apply { putAll(props) }
        listOf("common", "testmod-common").forEach { child(parent, it).pluginManager.apply("dev.tocraft.modmaster.general") }
    }

fun testmodForge(parent: Project): Project =
    child(parent, "testmod-forge").also { it.pluginManager.apply("dev.tocraft.modmaster.testmod.forge") }

/** Usage: <minecraft version> forge=<forge version> [mc_id=<id>] */
fun main(args: Array<String>) {
    val props = args.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }
    val project = testmodForge(forgeParent(args[0], props))
    project.configurations.forEach { configuration ->
        configuration.dependencies.forEach {
            val target = (it as? ModuleDependency)?.targetConfiguration?.let { name -> " ($name)" } ?: ""
            println("${configuration.name}: ${(it as? ProjectDependency)?.path ?: "${it.group}:${it.name}:${it.version}"}$target")
        }
    }
    println("main sources: " + project.extensions.getByType(SourceSetContainer::class.java).getByName("main").java.srcDirs)
    println("preprocess vars: " + project.extensions.getByType(PreprocessExtension::class.java).vars.get())
    exitProcess(0)
}
