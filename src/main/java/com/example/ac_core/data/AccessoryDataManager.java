/*
 * Rebuilds the accessory definition registry from the JSON files in the "accessories" data folder
 * on each resource reload. apply empties AccessoryDefinition.REGISTRY, then hands each file to
 * parse. parse reads the optional "require" mod and "item" fields, then builds each effect through
 * parseEffect. Effects and "conditional" ops both read their "ops" arrays through parseOps and
 * parseOp, so conditionals can nest to any depth. An unknown position, damage type, resource type,
 * state action, op type or mode throws JsonParseException, and apply catches it. That drops the
 * whole file, while the other files still load.
 */
package com.example.ac_core.data;

import com.example.ac_core.AcCore;
import com.example.ac_core.chain.AccessoryDefinition;
import com.example.ac_core.chain.AccessoryEffect;
import com.example.ac_core.chain.ChainOp;
import com.example.ac_core.damage.AcDamageType;
import com.example.ac_core.expr.ExprParser;
import com.example.ac_core.expr.Expression;
import com.example.ac_core.position.SlotPosition;
import com.example.ac_core.resource.ResourceType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.fml.ModList;

public class AccessoryDataManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();

    public AccessoryDataManager() {
        super(GSON, "accessories");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first makes definitions removed from data packs disappear on reload, and it
        // keeps entries from a previous load from lingering beside new ones.
        AccessoryDefinition.REGISTRY.clear();
        int loaded = 0;
        for (Map.Entry<ResourceLocation, JsonElement> e : files.entrySet()) {
            try {
                // A file whose root is not a JSON object throws here and is handled by the catch
                // below, like any other parse error.
                AccessoryDefinition def = parse(e.getKey(), e.getValue().getAsJsonObject());
                // A null from parse means a required mod is absent, so the file is skipped without
                // counting toward the loaded total.
                if (def == null) continue; // require 模组未加载，跳过
                AccessoryDefinition.REGISTRY.register(def.id(), def);
                loaded++;
            } catch (Exception ex) {
                // Only the exception message is logged, not the stack trace. The bad file is
                // skipped and the loop goes on to the next one.
                AcCore.LOGGER.error("[AC Core] Failed to parse accessory definition {}: {}", e.getKey(), ex.getMessage());
            }
        }
        AcCore.LOGGER.info("[AC Core] Loaded {} accessory definitions", loaded);
    }

    @Nullable
    static AccessoryDefinition parse(ResourceLocation fileId, JsonObject root) {
        // With no "require" key there is no dependency. A named mod that is not loaded makes parse
        // return null before any other field is read.
        String require = GsonHelper.m_13851_(root, "require", "");
        if (!require.isEmpty() && !ModList.get().isLoaded(require)) return null;

        // The item is optional and stays null when the key is absent.
        ResourceLocation item = root.has("item") ? parseId(GsonHelper.m_13906_(root, "item")) : null;

        List<AccessoryEffect> effects = new ArrayList<>();
        // Effects are parsed in file order, and a throw from any one of them aborts the whole
        // definition.
        for (JsonElement el : GsonHelper.m_13933_(root, "effects")) {
            effects.add(parseEffect(fileId, el.getAsJsonObject()));
        }
        return new AccessoryDefinition(fileId, require, item, effects);
    }

    private static AccessoryEffect parseEffect(ResourceLocation fileId, JsonObject json) {
        ResourceLocation trigger = parseId(GsonHelper.m_13906_(json, "trigger"));

        List<ResourceLocation> positions = new ArrayList<>();
        // Positions are optional. Each listed id must already be in SlotPosition.REGISTRY when the
        // reload runs, or the file is rejected.
        if (json.has("positions")) {
            for (JsonElement el : GsonHelper.m_13933_(json, "positions")) {
                ResourceLocation pos = parseId(el.getAsString());
                if (SlotPosition.REGISTRY.get(pos) == null) {
                    throw new JsonParseException("Unknown position '" + pos + "' in " + fileId);
                }
                positions.add(pos);
            }
        }

        List<Expression> conditions = new ArrayList<>();
        // A missing "conditions" key falls back to an empty array. Each condition string is
        // compiled once here rather than at trigger time.
        for (JsonElement el : GsonHelper.m_13832_(json, "conditions", new JsonArray())) {
            conditions.add(ExprParser.compile(el.getAsString()));
        }

        List<ChainOp> ops = parseOps(fileId, json);

        // Without "loop_cap" the effect gets a cap of 1.
        int loopCap = GsonHelper.m_13824_(json, "loop_cap", 1);
        return new AccessoryEffect(trigger, positions, conditions, ops, loopCap);
    }

    /** The ops under {@code json}'s "ops" array, in order; shared by effects and conditional ops. */
    private static List<ChainOp> parseOps(ResourceLocation fileId, JsonObject json) {
        List<ChainOp> ops = new ArrayList<>();
        // parseOp calls back into this method for "conditional" ops, so the nesting depth is
        // limited only by the JSON.
        for (JsonElement el : GsonHelper.m_13933_(json, "ops")) {
            ops.add(parseOp(fileId, el.getAsJsonObject()));
        }
        return ops;
    }

    private static ChainOp parseOp(ResourceLocation fileId, JsonObject json) {
        String type = GsonHelper.m_13906_(json, "type");
        return switch (type) {
            case "damage" -> {
                // Damage ids resolve against AcDamageType's built-in registry. For example,
                // "slash" becomes ac_core:slash through parseId.
                ResourceLocation dmgId = parseId(GsonHelper.m_13906_(json, "damage"));
                AcDamageType dmg = AcDamageType.byId(dmgId);
                if (dmg == null) {
                    throw new JsonParseException("Unknown damage type '" + dmgId + "' in " + fileId);
                }
                // "independent_hit" defaults to false when absent.
                yield new ChainOp.DamageOp(dmg, ExprParser.compile(GsonHelper.m_13906_(json, "amount")),
                        GsonHelper.m_13855_(json, "independent_hit", false));
            }
            case "resource" -> {
                ResourceLocation resId = parseId(GsonHelper.m_13906_(json, "resource"));
                ResourceType res = ResourceType.REGISTRY.get(resId);
                if (res == null) {
                    throw new JsonParseException("Unknown resource type '" + resId + "' in " + fileId);
                }
                ChainOp.ResourceOp.Mode mode = parseMode(GsonHelper.m_13906_(json, "mode"), fileId);
                yield new ChainOp.ResourceOp(res, mode, ExprParser.compile(GsonHelper.m_13906_(json, "amount")));
            }
            case "state" -> {
                ResourceLocation action = parseId(GsonHelper.m_13906_(json, "action"));
                // The action must be one of ChainOp.STATE_ACTIONS. "params" defaults to an empty
                // object and is passed through without checks.
                if (!ChainOp.STATE_ACTIONS.contains(action)) {
                    throw new JsonParseException("Unknown state action '" + action + "' in " + fileId);
                }
                yield new ChainOp.StateOp(action, GsonHelper.m_13841_(json, "params", new JsonObject()));
            }
            case "conditional" -> {
                List<ChainOp> nested = parseOps(fileId, json);
                yield new ChainOp.ConditionalOp(ExprParser.compile(GsonHelper.m_13906_(json, "condition")), nested);
            }
            default -> throw new JsonParseException("Unknown op type '" + type + "' in " + fileId);
        };
    }

    private static ChainOp.ResourceOp.Mode parseMode(String mode, ResourceLocation fileId) {
        return switch (mode) {
            case "gain" -> ChainOp.ResourceOp.Mode.GAIN;
            case "occupy" -> ChainOp.ResourceOp.Mode.OCCUPY;
            case "consume" -> ChainOp.ResourceOp.Mode.CONSUME;
            default -> throw new JsonParseException("Unknown resource mode '" + mode + "' in " + fileId);
        };
    }

    /** 论据带或不带命名空间都收：不带则补 ac_core。 */
    static ResourceLocation parseId(String raw) {
        // For example, "minecraft:stone" splits at index 9 into namespace minecraft and path
        // stone, and "heat" has no colon, so it becomes ac_core:heat. A leading colon (i == 0) or
        // a trailing one fails the bounds test, and then the whole raw string, colon included,
        // becomes the path under ac_core.
        int i = raw.indexOf(':');
        if (i > 0 && i < raw.length() - 1) {
            return new ResourceLocation(raw.substring(0, i), raw.substring(i + 1));
        }
        return new ResourceLocation("ac_core", raw);
    }
}
