/*
 * Builds in-memory project trees with ProjectBuilder in the shape of the mod's multi-project
 * build, applies the plugins to them and prints the result. A forge tree comes from forgeParent,
 * whose result is then passed to testmodForge. testmodFabric builds its own root with
 * testmod-common and fabric siblings. main chooses the tree by its first argument, then prints
 * every configuration's dependencies, the main source dirs, the preprocess vars if present and the
 * Java toolchain version.
 */
package dev.tocraft.modmaster

import dev.tocraft.gradle.preprocess.data.PreprocessExtension
import org.gradle.api.Project
import org.gradle.api.artifacts.ModuleDependency
import org.gradle.api.artifacts.ProjectDependency
import org.gradle.api.plugins.JavaPluginExtension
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
        // Both siblings get the general plugin, so testmod-common carries the loom extension that
        // the forge tests set an access widener on.
        listOf("common", "testmod-common").forEach { child(parent, it).pluginManager.apply("dev.tocraft.modmaster.general") }
    }

fun testmodForge(parent: Project): Project =
    child(parent, "testmod-forge").also { it.pluginManager.apply("dev.tocraft.modmaster.testmod.forge") }

/** Root, `testmod-common` with a `dummy` source set, `fabric`, then `testmod-fabric` with `props`. */
fun testmodFabric(props: Map<String, String>): Project {
    val root = ProjectBuilder.builder().build()
    child(root, "testmod-common").also { it.pluginManager.apply("java") }.extensions.getByType(SourceSetContainer::class.java).create("dummy")
    child(root, "fabric").pluginManager.apply("java")
    return child(root, "testmod-fabric").also { project ->
        props.forEach { project.extensions.extraProperties[it.key] = it.value }
        project.pluginManager.apply("dev.tocraft.modmaster.testmod.fabric")
    }
}

/** Usage: <minecraft version> forge=<forge version> [mc_id=<id>], or fabric java=.. minecraft=.. fabric_loader=.. */
fun main(args: Array<String>) {
    // Splits each argument after the first at its first '=', so forge=47.2.0 gives forge to
    // 47.2.0; a repeated key keeps its last value.
    val props = args.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }
    val project = try {
        // This is also inside the try: with no arguments args[0] throws, and the program exits
        // with 1.
        if (args[0] == "fabric") testmodFabric(props) else testmodForge(forgeParent(args[0], props))
    } catch (e: Exception) {
        e.printStackTrace()
        exitProcess(1)
    }
    project.configurations.forEach { configuration ->
        configuration.dependencies.forEach {
            // Appends a suffix such as ' (commonJava)' when a target configuration is set, and
            // nothing otherwise.
            val target = (it as? ModuleDependency)?.targetConfiguration?.let { name -> " ($name)" } ?: ""
            println("${configuration.name}: ${(it as? ProjectDependency)?.path ?: "${it.group}:${it.name}:${it.version}"}$target")
        }
    }
    println("main sources: " + project.extensions.getByType(SourceSetContainer::class.java).getByName("main").java.srcDirs)
    project.extensions.findByType(PreprocessExtension::class.java)?.let { println("preprocess vars: " + it.vars.get()) }
    println("java toolchain: " + project.extensions.getByType(JavaPluginExtension::class.java).toolchain.languageVersion.orNull)
    exitProcess(0)
}
