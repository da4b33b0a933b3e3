/*
 * Caches the Java class name for each KClass in a concurrent map and computes it on first request.
 * If two threads ask at the same time, both may compute and store the name, which is harmless
 * because the value is identical.
 */
package app.reflect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class ClassNamesKt {
  private static final Map<KClass<?>, String> nameCache = new ConcurrentHashMap<>();

  public static final String cacheFullName(KClass<?> kClass) {
    Intrinsics.checkParameterIsNotNull(kClass, "$this$saveCache");
    String name = JvmClassMappingKt.getJavaClass(kClass).getName();
    Intrinsics.checkExpressionValueIsNotNull(name, "name");

    nameCache.put(kClass, name);

    return name;
  }

  public static final String getFullName(KClass<?> kClass) {
    Intrinsics.checkParameterIsNotNull(kClass, "$this$getFullName");
    String cached = nameCache.get(kClass);
    return cached == null ? cacheFullName(kClass) : cached;
  }

}
