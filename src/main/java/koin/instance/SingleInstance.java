/*
 * Keeps one instance per definition. The first resolve builds it through create while holding this
 * object's lock and stores it, and later resolves return the stored value.
 */
package koin.instance;

import org.koin.core.Koin;
import org.koin.core.definition.BeanDefinition;

public final class SingleInstance<T> extends BeanInstance<T> {
   /**
    * Null means not built yet, so if create returns null the field stays unset, resolve throws,
    * and the next resolve tries again.
    */
   private T instance;

   public SingleInstance(Koin koin, BeanDefinition<T> beanDefinition) {
      super(koin, beanDefinition);
   }

   @Override
   public T create(InstanceContext instanceContext) {
      // create itself never writes the field. It returns the cached value if there is one and
      // otherwise a freshly built object, and only resolve stores that object.
      synchronized (this) {
         T instance = this.instance;
         if (instance == null) {
            instance = super.create(instanceContext);
         } else if (instance == null) {
            throw new IllegalStateException("Single instance created couldn't return value");
         }

         return instance;
      }
   }

   @Override
   public T resolve(InstanceContext instanceContext) {
      synchronized (this) {
         // The check and the build share one lock, so callers racing on the first resolve build
         // the object once.
         if (!this.hasInstance()) {
            this.instance = this.create(instanceContext);
         }
      }

      T value = this.instance;
      if (value != null) {
         return value;
      } else {
         throw new IllegalStateException("Single instance created couldn't return value");
      }
   }

   public boolean hasInstance() {
      return this.instance != null;
   }
}
