// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;

/** Subclassed anonymously so the capability's type argument survives erasure. */
public abstract class CapabilityToken<T> {
    String typeName() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName();
    }
}
