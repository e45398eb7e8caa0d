/*
 * Checks the forge testmod plugin on trees built by forgeParent and then testmodForge. It covers
 * the source dirs, the MC preprocess variable, the forge dependency, the shadowing of
 * testmod-common into the remap input, and the access widener carried over from testmod-common. It
 * also covers the fallbacks when mc_id and the widener are missing, and the failure on a project
 * without a parent.
 */
package dev.tocraft.modmaster

import com.github.jengelman.gradle.plugins.shadow.tasks.ShadowJar
import dev.tocraft.gradle.preprocess.data.PreprocessExtension
import net.fabricmc.loom.api.LoomGradleExtensionAPI
import net.fabricmc.loom.task.RemapJarTask
import org.gradle.api.Project
import org.gradle.api.artifacts.ProjectDependency
import org.gradle.api.tasks.SourceSetContainer
import org.gradle.testfixtures.ProjectBuilder
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class TestmodForgeTest {
    private fun Project.loom() = extensions.getByType(LoomGradleExtensionAPI::class.java)
    private fun Project.mc() = extensions.getByType(PreprocessExtension::class.java).vars.get()["MC"]

    @Test
    fun configuresTheForgeTestmod() {
        val parent = forgeParent("1.20.1", mapOf("forge" to "47.2.0", "mc_id" to "12001"))
        // Set on testmod-common before the forge plugin is applied; the assertions below expect it
        // on testmod-forge's loom extension, with its file name in extraAccessWideners.
        val widener = parent.file("testmod-common/test.accesswidener")
        parent.project("testmod-common").loom().accessWidenerPath.set(widener)
        val project = testmodForge(parent)

        // The expected directory is built from rootDir, not from the forge project's own
        // directory.
        assertEquals(setOf(project.rootDir.resolve("testmod-forge/src/main/java")),
            project.extensions.getByType(SourceSetContainer::class.java).getByName("main").java.srcDirs)
        assertEquals("12001", project.mc())
        assertEquals(listOf("net.minecraftforge:forge:1.20.1-47.2.0"),
            project.configurations.getByName("forge").dependencies.map { "${it.group}:${it.name}:${it.version}" })
        val shadowed = project.configurations.getByName("shadowCommon").dependencies.single() as ProjectDependency
        // The path includes the version project, :1.20.1:testmod-common, because forgeParent nests
        // the common projects under it.
        assertEquals(":1.20.1:testmod-common" to "transformProductionForge", shadowed.path to shadowed.targetConfiguration)
        assertEquals((project.tasks.getByName("shadowJar") as ShadowJar).archiveFile.get(),
            (project.tasks.getByName("remapJar") as RemapJarTask).inputFile.get())
        assertEquals(widener, project.loom().accessWidenerPath.get().asFile)
        assertEquals(setOf("test.accesswidener"), project.loom().forge.extraAccessWideners.get())
    }

    @Test
    fun fallsBackWithoutMcIdOrAccessWidener() {
        val project = testmodForge(forgeParent("1.19.2", mapOf("forge" to "43.3.0")))
        // Without mc_id, version 1.19.2 is expected to give 1192.
        assertEquals("1192", project.mc())
        assertFalse(project.loom().accessWidenerPath.isPresent)
        assertTrue(project.loom().forge.extraAccessWideners.get().isEmpty())
    }

    @Test
    fun failsWithoutParentProject() {
        // A lone root has no version parent and no props, so applying the plugin is expected to
        // throw.
        assertFails { ProjectBuilder.builder().build().pluginManager.apply("dev.tocraft.modmaster.testmod.forge") }
    }
}
