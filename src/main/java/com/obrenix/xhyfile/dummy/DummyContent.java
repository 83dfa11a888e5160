package com.obrenix.xhyfile.dummy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 文档数据映射表
 * <p>
 */
public class DummyContent {

    //微信文件列表
    public static final List ITEMS = new ArrayList();

    //手机文件列表
    public static final List ITEMS2 = new ArrayList();

    //保存文件数据，便于以后匹配id
    public static final Map ITEM_MAP = new HashMap();

    //微信文件  文件名映射表
    public static HashMap documentMap2 = new HashMap();

    //手机文件列表 文件名映射表
    public static HashMap documentMap = new HashMap();

    public static final DummyContent INSTANCE = new DummyContent();

    //微信文件后缀名
    private static String[] wx = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx"};

    //pdf文件后缀名
    private static String[] pdf = {".pdf"};

    //word文件后缀名
    private static String[] doc = {".doc", ".docx"};

    //excel文件后缀名
    private static String[] xls = {".xls", ".xlsx"};

    //PPT文件后缀名
    private static String[] ppt = {".ppt", ".pptx"};
    //微信文件类型映射表 文件名   以及后缀名
    private static Map FileDocType = new HashMap<>();


    static {
        // Keys must stay the same literals tested in createDocumentType and createDocumentType2,
        // which compare the key with == and != rather than equals.
        FileDocType.put("wx", wx);
        FileDocType.put("pdf", pdf);
        FileDocType.put("doc", doc);
        FileDocType.put("xls", xls);
        FileDocType.put("ppt", ppt);
    }

    /**
     * @return
     * @Description: 创建文件名映射表  用于类型筛选匹配处理
     */
    public final HashMap getDocumentMap() {
        // Copies the "wx" list from documentMap2 into documentMap, so the returned map holds all
        // five type keys. documentMap itself is changed by this call, not a copy.
        System.out.println(documentMap);
        System.out.println("lllllllllllllllllllllllll");
        documentMap.putAll(documentMap2);
        return documentMap;
    }

    /**
     * @param item
     * @return void
     * @Description: 微信文件添加到文件列表 ITEM_MAP ITEMS 用于主界面显示
     */
    public static void addItem(DummyItem item) {
        // ITEM_MAP is keyed by id. A second item with the same id replaces the map entry, but both
        // stay in ITEMS.
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    /**
     * @param item
     * @return void
     * @Description: 将微信文件列表  放到 手机文件ITEMS2 列表里面 形成一个手机文件列表
     */
    public static void addItem2(DummyItem item) {
        // Only the list is filled here; ITEM_MAP is not updated.
        ITEMS2.add(item);
    }

    /**
     *
     * @param id  序号
     * @param fileName 文件名
     * @param fileSize 文件大小
     * @param fileTime 文件最后访问时间
     * @param filePath 文件地址路径
     * @return
     */
    public static final DummyItem createDummyItem(int id, String fileName, String fileSize, String fileTime, String filePath) {
        // The int id is stored as text, e.g. 7 becomes "7".
        return new DummyItem(String.valueOf(id), fileName, fileSize, fileTime, filePath);
    }


    /**
     * 根据文件类型来重新保存新的数据列表，以文件类型为KEY值，存放于一个新的map中(除WX外)
     *
     * @param allList 所有文件类型
     * @return
     */
    public static final HashMap createDocumentType(ArrayList allList) {

        ArrayList<DummyItem> temList;

        // Each key is handled on its own, so the HashMap iteration order does not change the
        // result.
        Iterator iterator = FileDocType.keySet().iterator();

        while (iterator.hasNext()) {
            temList = new ArrayList<DummyItem>();
            String key = (String) iterator.next();

            String[] suffixs = (String[]) FileDocType.get(key);

            for (int j = 0; j < allList.size(); j++) {

                // Every key except "wx" gets a fresh list of the items whose filePath ends with
                // one of that key's suffixes. An empty allList still stores an empty list for each
                // key.
                if (isThisType(suffixs, ((DummyItem) allList.get(j)).filePath) && key != "wx") {
                    temList.add((DummyItem) allList.get(j));
                }
            }
            if (key != "wx") {
                // Replaces any list stored by an earlier call, so documentMap always reflects only
                // the last allList passed in.
                documentMap.put(key, temList);
            }

        }

        return documentMap;
    }


    /**
     * 根据文件类型来重新保存新的数据列表，以文件类型为KEY值，存放于一个新的map中(WX)
     *
     * @param allList 所有文件类型
     * @return
     */
    public static final HashMap createDocumentType2(ArrayList allList) {

        ArrayList<DummyItem> temList;

        Iterator iterator = FileDocType.keySet().iterator();

        while (iterator.hasNext()) {
            temList = new ArrayList<DummyItem>();
            String key = (String) iterator.next();

            String[] suffixs = (String[]) FileDocType.get(key);

            for (int j = 0; j < allList.size(); j++) {

                // Only the "wx" key is kept; its suffixes cover all four other types, so the list
                // holds every office or pdf file in allList.
                if (isThisType(suffixs, ((DummyItem) allList.get(j)).filePath) && key == "wx") {
                    temList.add((DummyItem) allList.get(j));
                }
            }
            if (key == "wx") {
                documentMap2.put(key, temList);
            }

        }

        return documentMap2;
    }

    /**
     * 让子项缩小为单个 ，方便使用
     *
     * @param suffixs
     * @param curr
     * @return
     */
    public static final boolean isThisType(String[] suffixs, String curr) {
        return contains(suffixs, curr);
    }

    /**
     * @param striArr the string array for check
     * @param targetValue
     * @return whether the strArr traget the value
     * @功能：监测字符串数组（后缀名）里面是否含有给定的后缀名 （图片，pdf，txt 。。。）
     */
    public static final boolean contains(String[] striArr, String targetValue) {
        // Only the target is lower-cased, so suffixes must be written in lower case. Example:
        // "Report.PDF" becomes "report.pdf" and matches ".pdf". "a.docx" does not match ".doc". A
        // null targetValue throws.
        for (int i = 0; i < striArr.length; i++) {
            String s = striArr[i];
            if (targetValue.toLowerCase().endsWith(s))
                return true;
        }
        return false;
    }

    /**
     * @功能：保存文件的相关内容
     */
    public static class DummyItem {
        public final String id;
        public final String title;
        public final String fileSize;    //文件大小
        public final String dateTime;    //文件最后访问时间
        public final String filePath;    //文件地址路径

        /**
         * 写入相关内容
         *
         * @param id
         * @param title
         * @param fileSize
         * @param dateTime
         * @param filePath
         */
        public DummyItem(String id, String title, String fileSize, String dateTime, String filePath) {
            this.id = id;
            this.title = title;
            this.fileSize = fileSize;
            this.dateTime = dateTime;
            this.filePath = filePath;
        }


    }
}
