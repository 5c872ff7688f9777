package com.zennoren.apollo.modules.chat;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.EditText;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.widget.composing.ImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情实体对象
 *
 */
public class Emoji {

    public static final float EMOJI_SIZE_BIG = 0.4f;
    public static final float EMOJI_SIZE_SMALL = 0.34f;

    public static final int EMOJI_GAP = 2;

    private static int TOTAL_COUNT = 0;

    public static final String emojiReg = "\\[(\\S+?)\\]";

    private static HashMap<String, Integer> nameToResourceID = new HashMap<String, Integer>();

    private static HashMap<String, String> nameToDescription = new HashMap<String, String>();

    private static HashMap<String, String> descriptionToName = new HashMap<String, String>();

    private static String[] imageNames = {"e109", "e434", "e435", "e436", "e437", "e49", "e50", "e506",
            "e528", "e710", "e702", "e703", "e704", "e705",
            "e707", "e708", "e710", "e711", "e712", "e713",
            "e714", "e715", "e716", "e717", "e718", "e719",
            "e720", "e721", "e722", "e723", "e724", "e725",
            "e727", "e728", "e729", "e730", "e731", "e732",
            "e733", "e734", "e735", "e736", "e737", "e739",
            "e740", "e741", "e743", "e744", "e745", "e746",
            "e747", "e750", "e749", "e751", "e752", "e753",
            "e754", "e755", "e756", "e93"};

    private static String[] descriptions = {"心", "ok", "赞", "弱", "鼓掌",
            "NO", "害羞", "心碎", "奋斗", "开怀大笑",
            "呲牙", "笑哭", "大笑", "哈哈大笑", "坏笑",
            "晕", "搞笑", "可爱", "舔嘴", "微笑",
            "色", "酷", "歪嘴笑", "瘪嘴", "鄙夷",
            "不开心", "巨汗", "打瞌睡", "歪嘴", "愤怒",
            "亲", "飞吻", "不好意思", "吐舌头", "做鬼脸",
            "嘲笑", "沮丧", "衰", "生气", "发火",
            "流眼泪", "囧", "鄙视", "吃惊", "惊讶",
            "尴尬", "流鼻涕", "大哭", "生气", "泪流满面",
            "目瞪口呆", "惊悚", "汗", "哈欠", "难为情",
            "睡着", "打鼾", "无语", "戴口罩", "胜利"};

    public static int getEmojiTotalCount() {
        return TOTAL_COUNT;
    }

    static {
        TOTAL_COUNT = imageNames.length;
        for (int i = 0; i < Emoji.TOTAL_COUNT; i++) {
            String imageName = getResourceNameByEmojiIndex(i);
            int imageID = BaseApp.getContext().getResources().getIdentifier(imageName, "drawable", BaseApp.getContext().getPackageName());

            nameToResourceID.put(imageName, imageID);
            nameToDescription.put(imageName, descriptions[i]);

            descriptionToName.put(descriptions[i], imageName);

        }
    }

    // 根据下标标识获取到对应图片资源名字name
    public static String getResourceNameByEmojiIndex(int index) {
        return imageNames[index];
    }

    // 根据图片name获取到resource id
    public static int getResourceIdByEmojiName(String emojiName) {
        return nameToResourceID.get(emojiName);
    }

    // 根据图片name获取到相应文字描述
    public static String getDescriptionByEmojiName(String emojiName) {
        return nameToDescription.get(emojiName);
    }

    // 根据文字描述获取到图片name
    public static String getEmojiNameByDescription(String description) {
        return descriptionToName.get(description);
    }

    // 将表情描述包装成[描述]格式的文本
    public static String packEmoji(String emojiTitle) {
        return "[" + emojiTitle + "]";
    }

    /*
     * 将文本中的表情描述替换为表情图片
     */
    public static SpannableString parseEmoji(String content, float scale) {
        Pattern pattern = Pattern.compile(emojiReg);
        Matcher matcher = pattern.matcher(content);
        SpannableString spannableString = new SpannableString(content);
        while (matcher.find()) {
            int s = matcher.start();
            int e = matcher.end();
            String desc = content.substring(s + 1, e - 1);
            String emoName = Emoji.getEmojiNameByDescription(desc);
            if (emoName != null) {
                int resourceId = Emoji.getResourceIdByEmojiName(emoName);
                Drawable d = BaseApp.getContext().getResources().getDrawable(resourceId);
                int w = d.getIntrinsicHeight();
                int h = d.getIntrinsicHeight();
                d.setBounds(0, 0, (int) (w * scale), (int) (h * scale));
                ImageSpan span = new ImageSpan(d, EMOJI_GAP, EMOJI_GAP);
                spannableString.setSpan(span, s, e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }


    public static class EmojiPosition {
        public EmojiPosition(int s, int e){
            start = s;
            end = e;
        }
        public int start;
        public int end;
    }

    public static ArrayList<EmojiPosition> getEmojiPositions(String content){
        ArrayList<EmojiPosition> rtList = new ArrayList<EmojiPosition>();
        Pattern pattern = Pattern.compile(emojiReg);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            int s = matcher.start();
            int e = matcher.end();
            EmojiPosition pos=new EmojiPosition(s, e);
            rtList.add(pos);
        }
        return rtList;
    }


    // 删除光标之前的文字，可能是emoji
    public static void deleteTextContainsEmoji(EditText mEmojiEditText) {
        int start = mEmojiEditText.getSelectionStart();
        int end = mEmojiEditText.getSelectionEnd();
        Editable editable = mEmojiEditText.getText();
        if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            String text = editable.toString();
            int deleteStart = start - 1;
            int deleteEnd = start;
            ArrayList<EmojiPosition> positions = getEmojiPositions(text);
            int count = positions.size();
            if (count > 0) {
                for (EmojiPosition position : positions) {
                    if (start > position.start && start <= position.end) { //可能是表情文本
                        deleteStart = position.start;
                        deleteEnd = position.end;
                        break;
                    }
                }
            }
            editable.delete(deleteStart, deleteEnd);
        }
    }


    /*
    * 在EditText上插入Emoji
    * */
    public static void insertEmoji(EditText mEmojiEditText, String emojiName) {
        int start = mEmojiEditText.getSelectionStart();
        int end = mEmojiEditText.getSelectionEnd();
        Editable editable = mEmojiEditText.getText();
        String text = packEmoji(Emoji.getDescriptionByEmojiName(emojiName));
        if (start != end) {
            editable.replace(start, end, text);
            mEmojiEditText.setSelection(start + text.length());
        } else {
            editable.insert(start, text);
        }
    }

    public class EmojiItem {
        public EmojiPosition position;
        public String emojiName;
        public String emojiDescription;
    }


}
