// Stand-in for the preprocessor's extension.
package dev.tocraft.gradle.preprocess.data

import org.gradle.api.provider.MapProperty

abstract class PreprocessExtension {
    abstract val vars: MapProperty<String, Any>
}
