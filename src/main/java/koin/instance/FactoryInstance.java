/*
 * Every resolve goes straight to create with the caller's context, so nothing is kept between
 * calls and each request builds its object anew.
 */
package koin.instance;

import org.koin.core.Koin;
import org.koin.core.definition.BeanDefinition;

public final class FactoryInstance<T> extends BeanInstance<T> {
   public FactoryInstance(Koin koin, BeanDefinition<T> beanDefinition) {
      super(koin, beanDefinition);
   }

   @Override
   public T resolve(InstanceContext instanceContext) {
      return this.create(instanceContext);
   }
}
