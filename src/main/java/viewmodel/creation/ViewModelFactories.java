/*
 * Creates a ViewModel through a factory. It tries the KClass-and-extras create first and falls
 * back to older overloads when the factory does not implement the newer one.
 */
package viewmodel.creation;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class ViewModelFactories {

    public static final <VM extends ViewModel> VM createViewModel(ViewModelProvider.Factory factory, KClass<VM> modelClass, CreationExtras extras) {
        VM vm;
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        try {
            vm = (VM) factory.create(modelClass, extras);
        } catch (AbstractMethodError e) {
            try {
                vm = (VM) factory.create(JvmClassMappingKt.getJavaClass(modelClass), extras);
            } catch (AbstractMethodError e2) {
                // The last fallback drops the extras, so a factory reached here never sees them.
                vm = (VM) factory.create(JvmClassMappingKt.getJavaClass(modelClass));
            }
        }
        return vm;
    }

}
