/*
 * Carries the scope and the parameter list for one resolution. The provider is invoked once, in
 * the constructor, so getParameters always returns that same list and never calls the provider
 * again. A provider that is absent or returns null is replaced by an empty list.
 */
package koin.instance;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.koin.core.Koin;
import org.koin.core.scope.Scope;
import app.values.ValueList;
import app.values.ValueListsKt;

public final class InstanceContext {
   private final Function0<ValueList> parametersProvider;
   private final ValueList parameters;
   private final Scope scope;

   public InstanceContext(Koin koin, Scope scope, Function0<ValueList> parametersProvider) {
      super();
      this.scope = scope;
      this.parametersProvider = parametersProvider;
      ValueList parameters;
      // The assignment inside the condition runs only when the provider is non-null, so the
      // provider is invoked at most once here; a null from it falls through to the empty list.
      if (parametersProvider == null || (parameters = parametersProvider.invoke()) == null) {
         parameters = ValueListsKt.empty();
      }

      this.parameters = parameters;
   }

   // Default-argument constructor: bit 4 of the mask leaves the provider unset
   public InstanceContext(Koin koin, Scope scope, Function0<ValueList> parametersProvider, int mask, DefaultConstructorMarker marker) {
      this(koin, scope, (mask & 4) != 0 ? null : parametersProvider);
   }

   public final ValueList getParameters() {
      return this.parameters;
   }

   public final Scope getScope() {
      return this.scope;
   }
}
