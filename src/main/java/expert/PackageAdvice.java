/*
 * Holds advice about an install package: install and uninstall suggestions with their
 * descriptions, size, type, source and a list of key and text detail entries.
 */
package expert;

import java.util.ArrayList;
import java.util.List;

public class PackageAdvice {

    /**
     * -1 is the id until a real one is assigned.
     */
    public String id = "-1";
    public long updateTime;// 更新时间
    public String path;// 文件path
    public String desc;// 描述 
    public List<PackageInfoEntry> pkgInfos = new ArrayList<PackageInfoEntry>();;// 详情
    public int instSuggest;//安装建议
    public int instSuggestLevel;//安装安非后续提示
    public String instDesc;//安装建议描述
    public int uninSuggest;//卸载建议
    public String uninDesc;//卸载建议描述
    public long size;//大小
    public int type;//安装包类型
    public String name;//名字
    public int lid;//来源
    /**
     * An inner class, so each entry needs an enclosing advice; newPackageInfo creates one but does
     * not add it to pkgInfos.
     */
    public class PackageInfoEntry {
        public String key;
        public String text;
    }

    public PackageInfoEntry newPackageInfo() {
        return new PackageInfoEntry();
    }
    
    
    @Override
    public String toString(){
        // Each detail renders as [text,key] and all are concatenated; the summary leaves out size,
        // name and instSuggest, and prints instSuggestLevel under inst_sugg.
        StringBuffer buffer = new StringBuffer();   
        for(int i = 0 ; i < pkgInfos.size() ; i ++){
            StringBuffer buffer2 = new StringBuffer("[");
            PackageInfoEntry entry = pkgInfos.get(i);
            buffer.append(buffer2.append(entry.text).append(","+entry.key).append("]"));
        }
        
        return "id = " + id + ",update time = " + updateTime + ",path = " + path + ",desc = " + desc + ", inst_sugg = " 
                + instSuggestLevel + ",inst_desc = " + instDesc + "unin_sugg = " + uninSuggest+ "unin_desc = " + uninDesc
                + " , type = " + type + "lid = "
                + lid + ",pkginfo = " + buffer;
    }

 }
