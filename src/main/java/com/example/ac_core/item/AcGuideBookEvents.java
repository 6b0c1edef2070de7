/*
 * Gives each player a Patchouli guide book once, on login. onPlayerLoggedIn checks a flag in the
 * player's persistent data, sets it, and only then asks createBookStack for the book. The flag is
 * therefore recorded even when createBookStack returns an empty stack, and that player is not
 * offered the book again. createBookStack looks the item up in the Forge registry and tags it with
 * the book id.
 */
package com.example.ac_core.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 玩家进入存档时，向从未收到过指南书的玩家派发一本 Patchouli 指南书。
 * 标记存于 playerData 的 PlayerPersisted+TAG_GUIDE_GIVEN，仅派发一次；无论背包是否已有指南书都会再给一本，
 * 放不下则扔在身边。无 Patchouli 则为空操作；
 * 书 ID（Patchouli 物品 NBT 键名）固定为 ac_core:attribute_guide。
 */
public final class AcGuideBookEvents {
    private static final String TAG_GUIDE_GIVEN = "ac_core_guide_given";
    private static final String GUIDE_BOOK_ID = "patchouli:guide_book";
    private static final String BOOK_NBT_KEY = "patchouli:book";
    private static final String BOOK_ID = "ac_core:attribute_guide";

    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // When Patchouli is absent, the method returns before it touches player data. The flag
        // stays unset, so a later login with Patchouli present still hands out the book.
        if (!ModList.get().isLoaded("patchouli")) return;

        Player player = event.getEntity();

        CompoundTag data = player.getPersistentData();
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        // persisted is the PlayerPersisted compound inside the entity's persistent data. Once
        // TAG_GUIDE_GIVEN reads true there, nothing more happens.
        if (persisted.m_128471_(TAG_GUIDE_GIVEN)) return;

        // 先记账防恶意丢弃刷书，再派发（即便背包放不下也已领过）
        persisted.m_128379_(TAG_GUIDE_GIVEN, true);
        // Writes persisted back under the same key so the stored flag lives in data explicitly.
        data.m_128365_("PlayerPersisted", persisted);

        ItemStack book = createBookStack();
        if (book.m_41619_()) return;

        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false); // 背包放不下时扔在身边
        }
        // The message is sent after either delivery path, so a player whose book went to m_36176_
        // is told as well.
        player.m_5661_(Component.m_237115_("message.ac_core.guide_book_given"), false);
    }

    /**
     * 构造指向 ac_core:attribute_guide 的 Patchouli 指南书。
     * Patchouli 物品以 NBT 键 "patchouli:book" 标识被读书；注册表中找不到指南书物品时返回 EMPTY，调用方据此跳过
     * 发书。
     */
    public static ItemStack createBookStack() {
        // A null lookup means no item is registered under GUIDE_BOOK_ID. The method then returns
        // the ItemStack.f_41583_ constant, which the caller tests with m_41619_ before delivering.
        Item bookItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(GUIDE_BOOK_ID));
        if (bookItem == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(bookItem);
        // Stores BOOK_ID under BOOK_NBT_KEY in the stack's tag, which tells the generic guide item
        // which book it opens.
        stack.m_41784_().m_128359_(BOOK_NBT_KEY, BOOK_ID);
        return stack;
    }

    private AcGuideBookEvents() {}
}
