package koin.instance;

import org.koin.core.Koin;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.parameter.DefinitionParameters;

/**
 * Base of FactoryInstance and SingleInstance (Koin's InstanceFactory): create runs the bean's
 * definition in the context's scope with the context's parameters; resolve says when.
 */
public abstract class BeanInstance<T> {
   private final BeanDefinition<T> beanDefinition;

   public BeanInstance(Koin koin, BeanDefinition<T> beanDefinition) {
      this.beanDefinition = beanDefinition;
   }

   /**
    * Runs the definition anew on each call; reusing a result is left to resolve.
    */
   public T create(InstanceContext instanceContext) {
      // Each invocation gets a new DefinitionParameters over the context's values.
      DefinitionParameters parameters = new DefinitionParameters(instanceContext.getParameters().getValues());
      return beanDefinition.getDefinition().invoke(instanceContext.getScope(), parameters);
   }

   public abstract T resolve(InstanceContext instanceContext);
}
