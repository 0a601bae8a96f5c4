/*
 * Splits the two item lists of a StringListCommand into tags to add and tags to remove, using each
 * item's leading prefix, then applies and reports each side. Main-list additions and removals go
 * through PushClient's addTags and removeTags. The extra lists go only to the BackgroundScheduler
 * or BackgroundTagTask posted for that side, together with the count and name.
 */
package com.vivo.push.command2;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.PushExecutor;
import com.vivo.push.command.StringListCommand;

import java.util.ArrayList;
import java.util.List;

final class TagUpdateCommand extends MessageHandler {
    TagUpdateCommand(Message2 message2) {
        super(message2);
    }

    @Override
    protected final void execute(Message2 message2) {
        StringListCommand stringListCommand = (StringListCommand) message2;
        List<String> items = stringListCommand.getItems();
        List<String> extraItems = stringListCommand.getExtraItems();
        // For example, items holding an add-prefixed "a" and a remove-prefixed "b" yield addedTags
        // [a] and removedTags [b], so both branches below run.
        List<String> addedTags = new ArrayList<>();
        List<String> removedTags = new ArrayList<>();
        List<String> extraAddedTags = new ArrayList<>();
        List<String> extraRemovedTags = new ArrayList<>();
        int count = stringListCommand.getCount();
        String name = stringListCommand.getName();
        String addPrefix = DecryptString.decryptString("30a9172b046543278abb58e172ad1d19");
        String removePrefix = DecryptString.decryptString("874668699b250af494818e44552954c2");
        if (items != null) {
            for (String item : items) {
                // The removal prefix is tested first, and items with neither prefix are dropped.
                // replace strips every occurrence of the prefix in the item, not just the leading
                // one.
                if (item.startsWith(removePrefix)) {
                    removedTags.add(item.replace(removePrefix, ""));
                } else if (item.startsWith(addPrefix)) {
                    addedTags.add(item.replace(addPrefix, ""));
                }
            }
        }
        if (extraItems != null) {
            for (String extraItem : extraItems) {
                // The extra list is parsed by the same rules, but its tags are never passed to
                // addTags or removeTags.
                if (extraItem.startsWith(removePrefix)) {
                    extraRemovedTags.add(extraItem.replace(removePrefix, ""));
                } else if (extraItem.startsWith(addPrefix)) {
                    extraAddedTags.add(extraItem.replace(addPrefix, ""));
                }
            }
        }
        // The additions are handled before the removals, so one message can do both. notifyResult
        // is then called once per non-empty side.
        if (addedTags.size() > 0 || extraAddedTags.size() > 0) {
            if (addedTags.size() > 0) {
                PushClient.getInstance().addTags(addedTags);
            }
            // The result code becomes 10000 whenever any extra addition exists; otherwise it is
            // the message's count. The removal side always reports count.
            PushClient.getInstance().notifyResult(stringListCommand.getName(), extraAddedTags.size() > 0 ? 10000 : count);
            PushExecutor.post(new BackgroundScheduler(this, count, addedTags, extraAddedTags, name));
        }
        if (removedTags.size() > 0 || extraRemovedTags.size() > 0) {
            if (removedTags.size() > 0) {
                PushClient.getInstance().removeTags(removedTags);
            }
            PushClient.getInstance().notifyResult(stringListCommand.getName(), count);
            PushExecutor.post(new BackgroundTagTask(this, count, removedTags, extraRemovedTags, name));
        }
    }
}
