// Stand-in for Gradle's Kotlin DSL helpers that the plugin classes call.
package org.gradle.kotlin.dsl

import org.gradle.api.NamedDomainObjectCollection
import org.gradle.api.NamedDomainObjectContainer
import org.gradle.api.NamedDomainObjectProvider
import org.gradle.api.Project
import org.gradle.api.artifacts.Configuration
import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.ProjectDependency
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.api.plugins.ExtensionContainer
import kotlin.reflect.KProperty

class DependencyHandlerScope(val dependencies: DependencyHandler) : DependencyHandler by dependencies {
    operator fun String.invoke(dependencyNotation: Any): Dependency? = add(this, dependencyNotation)
    operator fun Configuration.invoke(dependencyNotation: Any): Dependency? = add(name, dependencyNotation)
}

fun Project.dependencies(configuration: DependencyHandlerScope.() -> Unit) = DependencyHandlerScope(dependencies).configuration()

/**
 * Configuration is required here, unlike in Gradle's version, where it defaults to null.
 */
fun DependencyHandler.project(path: String, configuration: String): ProjectDependency =
    project(mapOf("path" to path, "configuration" to configuration)) as ProjectDependency

inline fun <reified T : Any> ExtensionContainer.configure(noinline action: T.() -> Unit) = configure(T::class.java, action)

inline fun <reified T : Any> ExtensionContainer.getByType(): T = getByType(T::class.java)

inline fun <reified T : Any> ExtensionContainer.getByName(name: String): T = getByName(name) as T

inline fun <reified T : Any> NamedDomainObjectCollection<out Any>.getByName(name: String, configure: T.() -> Unit = {}): T =
    (getByName(name) as T).apply(configure)

operator fun <T : Any> NamedDomainObjectCollection<T>.get(name: String): T = getByName(name)

@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any> NamedDomainObjectCollection<out Any>.named(name: String, noinline configuration: T.() -> Unit) =
    (this as NamedDomainObjectCollection<Any>).named(name, T::class.java, configuration)

operator fun <T : Any> NamedDomainObjectProvider<T>.invoke(configuration: T.() -> Unit) = configure(configuration)

class Creating<T : Any>(val container: NamedDomainObjectContainer<T>, val configuration: T.() -> Unit)

fun <T : Any> NamedDomainObjectContainer<T>.creating(configuration: T.() -> Unit) = Creating(this, configuration)

/**
 * Creates the element on first read and reuses an existing name; Gradle's creating creates it at
 * declaration and throws on a duplicate name.
 */
operator fun <T : Any> Creating<T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    container.findByName(property.name) ?: container.create(property.name, configuration)
