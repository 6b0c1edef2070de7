// Part of the stand-in, not mod code: the Mixin launch that Forge's ModLauncher does in the real game.
package standin.agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Java agent that starts Mixin with the configs named in its argument
 * ({@code -javaagent:agent.jar=a.mixins.json,b.mixins.json}) and applies them
 * to every {@code net.minecraft.*} class as it is loaded.
 */
public final class MixinAgent implements ClassFileTransformer {
    /** One entry per class whose transformation threw; empty when all went well. */
    public static final List<String> FAILURES = new CopyOnWriteArrayList<>();
    /** True once the transformer is installed. */
    public static volatile boolean ACTIVE;

    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        if (args != null) {
            for (String name : args.split(",")) {
                if (!name.isBlank()) {
                    Mixins.addConfiguration(name.trim());
                }
            }
        }
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        service.gotoDefaultPhase();
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.SERVER);
        inst.addTransformer(new MixinAgent(service.createTransformer()));
        ACTIVE = true;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || !name.startsWith("net/minecraft/")) {
            return null;
        }
        String dotName = name.replace('/', '.');
        try {
            return transformer.transformClassBytes(dotName, dotName, bytes);
        } catch (Throwable t) {
            FAILURES.add(dotName + ": " + t);
            System.err.println("[MixinAgent] Mixin failed on " + dotName + ":");
            t.printStackTrace();
            return null;
        }
    }
}
