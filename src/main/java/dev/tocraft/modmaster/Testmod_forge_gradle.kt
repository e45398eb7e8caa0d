/*
 * Sets up the build of a Forge test-mod project nested under a parent project. The parent's name
 * and its "props" Properties pick the Minecraft variables, the Forge version and the sibling
 * projects: testmod-common and common. Sources come from the shared testmod-forge tree under the
 * root. The steps all run in the constructor. Later steps rely on earlier ones: access widener,
 * Architectury setup, then configurations, then dependencies, then tasks. The shadow jar bundles
 * only testmod-common's production output and feeds remapJar, and the sources jar takes in
 * common's sources.
 */
package dev.tocraft.modmaster

import com.github.jengelman.gradle.plugins.shadow.tasks.ShadowJar
import dev.architectury.plugin.ArchitectPluginExtension
import dev.tocraft.gradle.preprocess.data.PreprocessExtension
import gradle.kotlin.dsl.accessors._fd865456bf4f06f1048e9622cf792c40.ext
import kotlin.script.experimental.jvm.runCompiledScript
import net.fabricmc.loom.api.LoomGradleExtensionAPI
import net.fabricmc.loom.task.RemapJarTask
import org.gradle.api.NamedDomainObjectProvider
import org.gradle.api.Project
import org.gradle.api.component.AdhocComponentWithVariants
import org.gradle.api.file.RegularFileProperty
import org.gradle.api.tasks.SourceSetContainer
import org.gradle.api.tasks.bundling.Jar
import org.gradle.kotlin.dsl.configure
import org.gradle.kotlin.dsl.dependencies
import org.gradle.kotlin.dsl.get
import org.gradle.kotlin.dsl.getByName
import org.gradle.kotlin.dsl.named
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript
import org.gradle.kotlin.dsl.project
import java.util.Properties

class Testmod_forge_gradle(
    val target: Project,
    // project the script body is applied to
    private val implicitReceiver: Project
) : PrecompiledProjectScript(target) {
    /**
     * Refers to the access widener property of the loom extension in the sibling testmod-common
     * project. It is read once, in init.
     */
    val commonAccessWidener: RegularFileProperty

    val `$$result`: NamedDomainObjectProvider<AdhocComponentWithVariants>

    init {
        // Creates the project directory if it is missing. Code and resources are not read from it,
        // because of the source set setup below.
        implicitReceiver.projectDir.mkdirs()

        plugins {
            id("com.gradleup.shadow")
            id("dev.tocraft.preprocessor")
            id("dev.tocraft.modmaster.general")
        }

        implicitReceiver.extensions.configure<SourceSetContainer> {
            named("main") {
                java {
                    // setSrcDirs replaces the default directories rather than adding to them, so
                    // this project compiles only the shared tree.
                    setSrcDirs(listOf(implicitReceiver.rootDir.resolve("testmod-forge/src/main/java")))
                }
                resources {
                    setSrcDirs(listOf(implicitReceiver.rootDir.resolve("testmod-forge/src/main/resources")))
                }
            }
        }

        implicitReceiver.extensions.configure<PreprocessExtension> {
            // MC comes from the parent's "mc_id" property, or else from the parent's name
            // without dots, so a name of "1.20.1" gives "12001". Calling parent!! fails if there
            // is no parent project.
            vars.put("MC", (implicitReceiver.parent!!.ext["props"] as Properties).get("mc_id") ?: implicitReceiver.parent!!.name.replace(".", ""))
        }

        // The sibling path comes from the parent's name, so a parent named "1.20.1" gives
        // ":1.20.1:testmod-common".
        commonAccessWidener = implicitReceiver.project(":${implicitReceiver.parent!!.name}:testmod-common").extensions.getByName<LoomGradleExtensionAPI>("loom").accessWidenerPath

        // Only when testmod-common has a widener is it reused here. Forge conversion is switched
        // on, and the widener is listed by its bare file name, not by its path.
        if (commonAccessWidener.isPresent) {
            implicitReceiver.extensions.configure<LoomGradleExtensionAPI> {
                accessWidenerPath.set(commonAccessWidener)

                forge {
                    convertAccessWideners.set(true)
                    extraAccessWideners.add(accessWidenerPath.get().asFile.name)
                }
            }
        }

        implicitReceiver.extensions.configure<ArchitectPluginExtension> {
            platformSetupLoomIde()
            forge()
        }

        // maybeCreate returns a configuration that already exists instead of failing. Only
        // "common" is added to the compile, runtime and developmentForge classpaths, so
        // shadowCommon stays off them.
        implicitReceiver.configurations.apply {
            maybeCreate("common")
            maybeCreate("shadowCommon")
            maybeCreate("compileClasspath").extendsFrom(getByName("common"))
            maybeCreate("runtimeClasspath").extendsFrom(getByName("common"))
            maybeCreate("developmentForge").extendsFrom(getByName("common"))
        }

        implicitReceiver.dependencies {
            "forge"("net.minecraftforge:forge:${implicitReceiver.parent!!.name}-${(implicitReceiver.parent!!.ext["props"] as Properties).get("forge")}")

            // isTransitive = false keeps testmod-common's own dependencies out. Its named output
            // is used for compiling and running, and its Forge-transformed output is kept for
            // bundling.
            project(path = ":${implicitReceiver.parent!!.name}:testmod-common", configuration = "namedElements").apply { isTransitive = false }.also { add("common", it) }
            project(path = ":${implicitReceiver.parent!!.name}:testmod-common", configuration = "transformProductionForge").apply { isTransitive = false }.also { add("shadowCommon", it) }

            // The common project is only compiled and run against here, and it is never placed in
            // shadowCommon.
            project(path = ":${implicitReceiver.parent!!.name}:common", configuration = "namedElements").apply { isTransitive = false }.also { add("common", it) }
        }

        implicitReceiver.tasks.getByName<ShadowJar>("shadowJar") {
            exclude("architectury.common.json")

            // Setting the list replaces the shadow plugin's default, so only shadowCommon's files
            // are merged into the dev-shadow jar.
            configurations = listOf(project.configurations["shadowCommon"])
            archiveClassifier.set("dev-shadow")
        }

        implicitReceiver.tasks.getByName<RemapJarTask>("remapJar") {
            val shadowJar = implicitReceiver.tasks.getByName<ShadowJar>("shadowJar")

            dependsOn(shadowJar)
            // remapJar remaps the shadow jar instead of the plain jar. dependsOn makes shadowJar
            // run first.
            inputFile.set(shadowJar.archiveFile)
        }

        implicitReceiver.tasks.getByName<Jar>("sourcesJar") {
            val commonSources = implicitReceiver.project(":${implicitReceiver.parent!!.name}:common").tasks.getByName<Jar>("sourcesJar")

            dependsOn(commonSources)
            // zipTree unpacks common's sources jar into this one. That jar must be built first,
            // hence the dependsOn above.
            from(commonSources.archiveFile.map { zipTree(it) })
        }

        `$$result` = implicitReceiver.components.named<AdhocComponentWithVariants>("java") {
            // Every variant from shadowRuntimeElements is skipped, so the java component does not
            // expose the shadow jar.
            withVariantsFromConfiguration(implicitReceiver.configurations["shadowRuntimeElements"]) {
                skip()
            }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            runCompiledScript(Testmod_forge_gradle::class.java, *args)
        }
    }
}
