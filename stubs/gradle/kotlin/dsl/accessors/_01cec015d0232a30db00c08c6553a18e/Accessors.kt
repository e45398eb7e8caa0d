// Stand-in for the type-safe accessors that Gradle's Kotlin DSL generates for the java and Loom plugins.
package gradle.kotlin.dsl.accessors._01cec015d0232a30db00c08c6553a18e

import org.gradle.api.Project
import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.api.plugins.JavaPluginExtension
import org.gradle.api.tasks.TaskContainer
import org.gradle.api.tasks.TaskProvider
import org.gradle.api.tasks.compile.JavaCompile
import org.gradle.api.tasks.javadoc.Javadoc
import org.gradle.language.jvm.tasks.ProcessResources

val TaskContainer.compileJava: TaskProvider<JavaCompile> get() = named("compileJava", JavaCompile::class.java)
val TaskContainer.javadoc: TaskProvider<Javadoc> get() = named("javadoc", Javadoc::class.java)
val TaskContainer.processResources: TaskProvider<ProcessResources> get() = named("processResources", ProcessResources::class.java)

/**
 * Finds the extension by type; Gradle's generated accessor configures it by the name java instead.
 */
fun Project.java(configure: JavaPluginExtension.() -> Unit) = extensions.getByType(JavaPluginExtension::class.java).configure()

fun DependencyHandler.implementation(dependencyNotation: Any): Dependency? = add("implementation", dependencyNotation)
fun DependencyHandler.minecraft(dependencyNotation: Any): Dependency? = add("minecraft", dependencyNotation)
