/*
 * Builds instances of Kotlin classes for Gson by calling the primary constructor, so that
 * constructor default values apply before Gson fills fields from JSON. construct() fills an
 * argument array in which each slot starts as a private marker object. Optional parameters stay
 * marked, nullable ones get null, common primitives and String get zero-like values, and other
 * types are built through the MainConstructorSource field. ParameterValueMap exposes that array to
 * callBy as a map that hides marked slots, so Kotlin substitutes the declared defaults for them.
 */
package app.gson.kotlin

import com.google.gson.Gson
import com.google.gson.internal.ObjectConstructor
import com.google.gson.reflect.TypeToken
import java.util.AbstractMap
import kotlin.reflect.KParameter
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaType

/**
 * @desc : GSON 类对应 KOTLIN 数据类的构造器
 */
class KotlinDefaultValueConstructor<T>(
    private val mainConstructor: MainConstructorSource, private val gson: Gson, private val rawType: Class<*>
) : ObjectConstructor<T> {

    /**
     * A read-only view of the argument array, keyed by parameter index. A slot holding
     * ABSENT_MARKER counts as missing, which is what makes callBy use that parameter's default.
     */
    private class ParameterValueMap(
        private val parameters: List<KParameter>,
        private val values: Array<Any?>
    ) : AbstractMutableMap<KParameter, Any?>() {

        // 参数值只读，写入被忽略
        override fun put(key: KParameter, value: Any?): Any? {
            return null
        }

        override fun get(key: KParameter): Any? =
            run { values[key.index].takeIf { it !== ABSENT_MARKER } }

        override fun containsKey(key: KParameter): Boolean =
            values[key.index] !== ABSENT_MARKER

        /**
         * For example, values ["", ABSENT_MARKER, null] yield entries for the first and third
         * parameters only.
         */
        override val entries: MutableSet<MutableMap.MutableEntry<KParameter, Any?>> get() =
            parameters.mapIndexed { index, parameter ->
                AbstractMap.SimpleEntry(parameter, values[index])
            }.filterTo(mutableSetOf()) { it.value !== ABSENT_MARKER }
    }

    override fun construct(): T? {
        val kClass = rawType.kotlin
        // 获取主构造方法，没有主构造方法时返回 null
        val mainConstructor = kClass.primaryConstructor ?: return null
        // 设置构造方法是可访问的
        mainConstructor.isAccessible = true
        // 获取形参的数量
        val argumentSize = mainConstructor.parameters.size
        // 创建参数值数组，初始全部标记为未处理
        val argumentArray = Array<Any?>(argumentSize) {
            ABSENT_MARKER
        }

        argumentArray.forEachIndexed { index, _ ->
            // 判断这个参数值是否没有被处理过
            if (argumentArray[index] !== ABSENT_MARKER) {
                // 跳过处理，进入下一次循环
                return@forEachIndexed
            }
            val parameter = mainConstructor.parameters[index]
            // 可选参数保持未处理，交给 callBy 使用默认值
            if (parameter.isOptional) {
                return@forEachIndexed
            }

            if (parameter.type.isMarkedNullable) {
                argumentArray[index] = null
                return@forEachIndexed
            }

            argumentArray[index] = when (parameter.type.classifier) {
                String::class -> ""
                Boolean::class -> false
                Byte::class -> 0.toByte()
                Short::class -> 0.toShort()
                Int::class -> 0
                Long::class -> 0L
                Float::class -> 0F
                Double::class -> 0.0
                Char::class -> Char.MIN_VALUE
                else -> TypeToken.get(parameter.type.javaType)?.let {
                    // The local mainConstructor shadows the field, so this. is needed to reach the
                    // MainConstructorSource that builds nested objects.
                    this.mainConstructor.create(gson, it).construct()
                }
            }
        }

        // 所有参数都有值时直接调用，否则按参数映射调用以使用默认值
        if (mainConstructor.parameters.all { argumentArray[it.index] !== ABSENT_MARKER }) {
            return mainConstructor.call(*argumentArray) as T
        }

        return mainConstructor.callBy(ParameterValueMap(mainConstructor.parameters, argumentArray)) as T
    }

    companion object {
        private val ABSENT_MARKER = Any()
    }
}
