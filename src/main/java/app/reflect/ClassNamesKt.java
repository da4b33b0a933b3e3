package app.reflect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ub.f_2;

public final class ClassNamesKt {
  /**
   * Keyed per class object; entries are never removed, so every class looked up stays referenced
   * for the life of the process.
   */
  private static final Map<xb.a_2<?>, String> nameCache = new ConcurrentHashMap<>();

  public static final String cacheFullName(xb.a_2<?> $this$saveCache) {
    f_2.f($this$saveCache, "$this$saveCache");
    String name = sb.a_2.a($this$saveCache).getName();
    Map cache = nameCache;
    f_2.b(name, "name");

    cache.put($this$saveCache, name);

    return name;
  }

  public static final String getFullName(xb.a_2<?> $this$getFullName) {
    f_2.f($this$getFullName, "$this$getFullName");
    String cached = (String) nameCache.get($this$getFullName);
    // On a miss the name is computed and stored; racing threads may each compute it, because
    // lookup and store are separate steps.
    return cached == null ? cacheFullName($this$getFullName) : cached;
  }

}
