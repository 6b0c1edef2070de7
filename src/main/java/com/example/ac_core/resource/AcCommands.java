/*
 * Registers an admin command tree under the ac_core root. It can read and change the calling
 * player's resources, and it can list the loaded accessory definitions. register must be given the
 * Forge event bus so that onRegisterCommands runs when commands are registered. Each resource
 * subcommand first resolves the caller's IPlayerResources through resources(ctx) and the named
 * ResourceType through resource(ctx). Either helper throws a command syntax error when its lookup
 * fails, and that error aborts the command before anything changes. feedback sends a prefixed
 * message back to the caller.
 */
package com.example.ac_core.resource;

import com.example.ac_core.chain.AccessoryDefinition;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class AcCommands {

    public static void register(IEventBus forgeBus) {
        forgeBus.addListener(AcCommands::onRegisterCommands);
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("ac_core")
                        // 需要管理员权限 (op level 2)
                        .requires(source -> source.m_6761_(2))
                        // 资源相关
                        .then(Commands.m_82127_("resource")
                                .then(Commands.m_82129_("resource", StringArgumentType.word())
                                        // /ac_core resource <r> get
                                        .then(Commands.m_82127_("get").executes(ctx -> {
                                            var res = resources(ctx);
                                            var type = resource(ctx);
                                            // For SIN with 30 stored and 20 occupied and no
                                            // backend involved, the reply reads "ac_core:sin =
                                            // 30.00 / 80.00 (占用 20.00)", because getMax subtracts
                                            // the occupied amount from the base max of 100.
                                            return feedback(ctx, "%s = %.2f / %.2f (占用 %.2f)".formatted(
                                                    type, res.get(type), res.getMax(type), res.occupied(type)));
                                        }))
                                        // /ac_core resource <r> add <数量>
                                        .then(Commands.m_82127_("add")
                                                .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg())
                                                        .executes(ctx -> {
                                                            var res = resources(ctx);
                                                            // add drops zero or negative amounts and caps the
                                                            // total at getMax, but the reply is "added" in every
                                                            // case.
                                                            res.add(resource(ctx),
                                                                    DoubleArgumentType.getDouble(ctx, "amount"));
                                                            return feedback(ctx, "added");
                                                        })))
                                        // /ac_core resource <r> set <数量>
                                        .then(Commands.m_82127_("set")
                                                .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg())
                                                        .executes(ctx -> {
                                                            var res = resources(ctx);
                                                            var type = resource(ctx);
                                                            double current = res.get(type);
                                                            // The command works on the gap between the target
                                                            // and the current value. With 30 stored, a target of
                                                            // 50 gives a delta of 20, which is added. A target
                                                            // of 10 gives a delta of -20, so 20 is paid.
                                                            double delta = DoubleArgumentType.getDouble(ctx, "amount") - current;
                                                            // add 忽略非正数，减少时改为扣除
                                                            if (delta >= 0) {
                                                                res.add(type, delta);
                                                            } else {
                                                                // With a negative target, for example -5 against 30
                                                                // stored, the payment of 35 fails in canPay and
                                                                // nothing changes. The result is ignored, so the
                                                                // reply is still "set".
                                                                res.tryPay(type, -delta);
                                                            }
                                                            return feedback(ctx, "set");
                                                        })))))
                        // 配饰运行时定义列表
                        .then(Commands.m_82127_("definitions").executes(ctx -> {
                            // Prints a header with the count, then one line per registered
                            // definition, marking those whose isAvailable is false.
                            var defs = AccessoryDefinition.REGISTRY.values();
                            ctx.getSource().m_288197_(() -> Component.m_237113_(
                                    "[AC Core] " + defs.size() + " accessory definitions loaded:"), false);
                            for (var def : defs) {
                                ctx.getSource().m_288197_(() -> Component.m_237113_(
                                        " - " + def.id() + (def.isAvailable() ? "" : " (unavailable)")), false);
                            }
                            // The command result is the number of definitions, so an empty
                            // registry returns 0.
                            return defs.size();
                        })));
    }

    private static ResourceType resource(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String word = StringArgumentType.getString(ctx, "resource");
        // The word is split at its first colon into namespace and path. When there is no colon,
        // the namespace defaults to ac_core.
        String ns = word.contains(":") ? word.substring(0, word.indexOf(':')) : "ac_core";
        String path = word.contains(":") ? word.substring(word.indexOf(':') + 1) : word;
        ResourceType type = ResourceType.REGISTRY.get(new ResourceLocation(ns, path));
        // A null lookup result is reported as an unknown-argument syntax error, which stops the
        // calling subcommand.
        if (type == null) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }
        return type;
    }

    private static IPlayerResources resources(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // A player without the capability gets the same unknown-argument error, so no change is
        // attempted.
        return player.getCapability(AcCapabilities.PLAYER_RESOURCES)
                .orElseThrow(() -> CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create());
    }

    private static int feedback(CommandContext<CommandSourceStack> ctx, String message) {
        ctx.getSource().m_288197_(() -> Component.m_237113_("[AC Core] " + message), false);
        // Returning 1 makes each resource subcommand count as one success, even when the change
        // itself had no effect.
        return 1;
    }

    private AcCommands() {
    }
}
