/*
 * Checks that the fabric testmod plugin, applied through testmodFabric, sets the Java toolchain
 * from the java property and adds a sources jar. It also checks the minecraft, implementation and
 * common dependencies, and that a non-numeric java value fails.
 */
package dev.tocraft.modmaster

import org.gradle.api.artifacts.ProjectDependency
import org.gradle.api.plugins.JavaPluginExtension
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertNotNull

class TestmodFabricTest {
    private val props = mapOf("java" to "17", "minecraft" to "1.20.1", "fabric_loader" to "0.15.11")

    @Test
    fun configuresTheFabricTestmod() {
        val project = testmodFabric(props)
        assertEquals(17, project.extensions.getByType(JavaPluginExtension::class.java).toolchain.languageVersion.get().asInt())
        assertNotNull(project.tasks.findByName("sourcesJar"))
        // Project dependencies render as path plus target configuration, so ':fabric null' is the
        // fabric project with no target configuration.
        val dependencies = listOf("minecraft", "implementation", "commonJava", "commonResources").associateWith { name ->
            project.configurations.getByName(name).dependencies.map { (it as? ProjectDependency)?.let { "${it.path} ${it.targetConfiguration}" } ?: "${it.group}:${it.name}:${it.version}" }
        }
        assertEquals(mapOf(
            "minecraft" to listOf("com.mojang:minecraft:1.20.1"),
            "implementation" to listOf("net.fabricmc:fabric-loader:0.15.11", ":fabric null"),
            "commonJava" to listOf(":testmod-common commonJava"),
            "commonResources" to listOf(":testmod-common commonResources"),
        ), dependencies)
    }

    @Test
    fun failsOnNonNumericJavaVersion() {
        // Map plus pair replaces only java and keeps minecraft and fabric_loader.
        assertFails { testmodFabric(props + ("java" to "seventeen")) }
    }
}
