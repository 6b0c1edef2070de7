// Stand-in for Forge 47 (not Forge): only what ac_core and its tests call.
package net.minecraftforge.common.capabilities;

/** One capability type, shared by everyone who asks for it by the same token. */
public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
