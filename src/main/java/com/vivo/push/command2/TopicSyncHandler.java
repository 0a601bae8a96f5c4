/*
 * Splits a topic-sync command into additions and removals and applies them. Strings from the main
 * item list become topics, and strings from the extra list become aliases. Each string is sorted
 * by one of two prefixes, which is stripped; strings with neither prefix are dropped. Additions go
 * to PushClient.addTopics, a result is notified under the command name, and an AliasSyncTask is
 * queued on PushExecutor. Removals follow the same path with removeTopic and a TopicSyncTask, and
 * both paths can run for one command.
 */
package com.vivo.push.command2;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.PushExecutor;
import com.vivo.push.command.StringListCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * TopicSync命令处理
 */
final class TopicSyncHandler extends MessageHandler {
    TopicSyncHandler(Message2 message) {
        super(message);
    }

    @Override
    protected final void handle(Message2 message) {
        StringListCommand stringListCommand = (StringListCommand) message;
        List<String> list = stringListCommand.getItems();
        List<String> list2 = stringListCommand.getExtraItems();
        List<String> addTopicList = new ArrayList<>();
        List<String> removeTopicList = new ArrayList<>();
        List<String> addAliasList = new ArrayList<>();
        List<String> removeAliasList = new ArrayList<>();
        // The command's count serves as the timeout handed to both sync tasks and as the result
        // code passed to notifyResult.
        int timeout = stringListCommand.getCount();
        String id = stringListCommand.getName();

        String addTopicPrefix = DecryptString.decryptString("30a9172b046543278abb58e172ad1d19");
        String removeTopicPrefix = DecryptString.decryptString("874668699b250af494818e44552954c2");

        if (list != null) {
            for (String s : list) {
                // replace strips every occurrence of the prefix, not only the leading one; with a
                // prefix "x", the string "xaxb" becomes "ab".
                if (s.startsWith(removeTopicPrefix)) {
                    removeTopicList.add(s.replace(removeTopicPrefix, ""));
                } else if (s.startsWith(addTopicPrefix)) {
                    addTopicList.add(s.replace(addTopicPrefix, ""));
                }
            }
        }

        if (list2 != null) {
            for (String s : list2) {
                if (s.startsWith(removeTopicPrefix)) {
                    removeAliasList.add(s.replace(removeTopicPrefix, ""));
                } else if (s.startsWith(addTopicPrefix)) {
                    addAliasList.add(s.replace(addTopicPrefix, ""));
                }
            }
        }

        if (addTopicList.size() > 0 || addAliasList.size() > 0) {
            if (addTopicList.size() > 0) {
                PushClient.getInstance().addTopics(addTopicList);
            }
            // Adding any alias changes the code to 10000. For example, topics-only additions with
            // count 3 notify 3, while one added alias notifies 10000.
            PushClient.getInstance().notifyResult(stringListCommand.getName(), addAliasList.size() > 0 ? 10000 : timeout);

            PushExecutor.execute(new AliasSyncTask(this, timeout, addTopicList, addAliasList, id));
        }
        if (removeTopicList.size() > 0 || removeAliasList.size() > 0) {
            if (removeTopicList.size() > 0) {
                // removeTopic receives only the first entry; the whole removal list goes to
                // TopicSyncTask.
                PushClient.getInstance().removeTopic(removeTopicList.get(0));
            }
            PushClient.getInstance().notifyResult(stringListCommand.getName(), timeout);

            PushExecutor.execute(new TopicSyncTask(this, timeout, removeTopicList, removeAliasList, id));
        }
    }
}
