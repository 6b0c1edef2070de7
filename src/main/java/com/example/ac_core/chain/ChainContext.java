package com.example.ac_core.chain;

import com.example.ac_core.AcCore;
import com.example.ac_core.expr.ExprContext;
import com.example.ac_core.registry.AcRegistry;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.IPlayerResources;
import com.example.ac_core.resource.PlayerResources;
import com.example.ac_core.resource.ResourceType;

import java.util.function.ToDoubleFunction;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * The evaluation context for chain conditions and value expressions: the player, the current
 * attack target (if any), and the player's resources.
 *
 * <p>Resolves bare resource-id variables (the id path under the {@code ac_core} namespace)
 * from {@link ResourceType#REGISTRY}. Other variables come from registered providers
 * ({@link #VARIABLES}).
 */
public final class ChainContext implements ExprContext {

    /** Namespaced variable providers (e.g. {@code ac_core:health}); register to expose more. */
    public static final AcRegistry<VariableProvider> VARIABLES = new AcRegistry<>();

    /**
     * Built-ins are registered lazily by the first ChainContext, so VARIABLES has no built-ins
     * until one is constructed.
     */
    private static volatile boolean builtinsRegistered = false;

    private final Player player;
    private final @Nullable LivingEntity target;
    private final IPlayerResources resources;

    private ChainContext(Player player, @Nullable LivingEntity target, IPlayerResources resources) {
        this.player = player;
        this.target = target;
        this.resources = resources;
        registerBuiltins();
    }

    /** Builds a context for a trigger moment; falls back to fresh resources if the capability is absent. */
    public static ChainContext of(Player player, @Nullable LivingEntity target) {
        // The fallback instance is not attached to the player, so gains and payments made through
        // it are lost after this trigger.
        IPlayerResources res = player.getCapability(AcCapabilities.PLAYER_RESOURCES)
                .orElseGet(PlayerResources::new);
        return new ChainContext(player, target, res);
    }

    public Player player() {
        return player;
    }

    public @Nullable LivingEntity target() {
        return target;
    }

    public IPlayerResources resources() {
        return resources;
    }

    @Override
    public double resolve(String name) {
        // A bare name is first looked up as a resource in the ac_core namespace; a namespaced name
        // is not a valid path there and goes straight to the registered variables.
        ResourceType res = name.indexOf(':') < 0
                ? ResourceType.REGISTRY.get(new ResourceLocation(AcCore.MOD_ID, name)) : null;
        if (res != null) {
            return resources.get(res);
        }
        // Then registered variables, accepting a bare name in our namespace or a fully-qualified id.
        ResourceLocation varId = parseFlexible(name);
        if (varId != null) {
            VariableProvider provider = VARIABLES.get(varId);
            if (provider != null) {
                return provider.applyAsDouble(this);
            }
        }
        // Thrown when neither lookup matches; the chain stops through the exception rather than
        // reading a default.
        throw new ExprContext.UnknownVariableException(name);
    }

    /** Bare name → {@code ac_core:name}; a name containing a colon → parsed as a full id. */
    private static @Nullable ResourceLocation parseFlexible(String s) {
        // "mymod:speed" gives mymod:speed. ":speed" (colon at 0) and "speed:" (colon last) fail
        // the bounds check and become ac_core paths containing the whole string.
        int i = s.indexOf(':');
        if (i > 0 && i < s.length() - 1) {
            return new ResourceLocation(s.substring(0, i), s.substring(i + 1));
        }
        return new ResourceLocation(AcCore.MOD_ID, s);
    }

    private static void registerBuiltins() {
        // Runs once per class load; later calls return immediately.
        if (builtinsRegistered) return;
        builtinsRegistered = true;

        // Built-in, always-available entity variables.
        VARIABLES.register(ResourceType.id("health"), ChainContext::health);
        VARIABLES.register(ResourceType.id("max_health"), ctx -> ctx.player.m_21233_());
        // Target variables read 0.0 when there is no target, e.g. HURT from an environmental
        // source.
        VARIABLES.register(ResourceType.id("target_health"),
                ctx -> ctx.target == null ? 0.0 : ctx.target.m_21223_());
        VARIABLES.register(ResourceType.id("target_max_health"),
                ctx -> ctx.target == null ? 0.0 : ctx.target.m_21233_());
    }

    private double health() {
        return player.m_21223_();
    }

    /** Reads a (double-valued) fact from the context. */
    public interface VariableProvider extends ToDoubleFunction<ChainContext> {}
}
