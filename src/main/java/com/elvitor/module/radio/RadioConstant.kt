/*
 * Holds fixed data for the radio module: string key constants, a list of news columns that each
 * pair a label with a numeric id, a default list of five stations, and two lists of CategoryBean.
 * Each station is a RadioEntity holding an id, a name, a description and a cover image URL. Each
 * CategoryBean pairs an id and a name with an image resource from R. All values are built in code
 * when the object is first accessed, and nothing here reads from storage or the network.
 */
package com.elvitor.module.radio

import com.ixravo.greendao.radio.CategoryBean
import com.ixravo.greendao.radio.RadioEntity
import com.elvitor.module.radio.bean.NewsListBean

/**
 * As a Kotlin object this is a process-wide singleton, so newsList, LIST, PROVINCE and CATEGORY
 * are shared, mutable list instances. Anything one caller adds, removes or reorders is seen by
 * every later reader, and nothing here synchronizes access across threads. Entries keep the
 * literal order shown. For example, PROVINCE is not sorted by id: it starts at 111 and has 3 near
 * the end. Any code that reads these lists by position depends on this order.
 */
object RadioConstant {

    /**
     * Each const val is inlined into its callers at compile time. Changing a value therefore takes
     * effect only in modules that are recompiled against this file.
     */
    const val APP_ID = "YOUR_APP_ID"
    /**
     * play
     */
    const val PLAY = "play"
    /**
     *category_id
     */
    const val CATEGORY_ID = "category_id"
    /**
     *entity
     */
    const val ENTITY ="entity"
    /**
     *title
     */
    const val TITLE = "title"
    /**
     *channel
     */
    const val CHANNEL = "channel"

    /**
     * news_id
     */
    const val NEWS_ID = "news_id"

    /**
     * DB
     */
    const val DB = "DB"
    /**
    资讯栏目
     */
    val newsList = arrayListOf(
        NewsListBean("推荐", 1022),
        NewsListBean("视频", 1057),
        NewsListBean("热讯", 1081),
        NewsListBean("娱乐", 1001),
        NewsListBean("健康", 1043),
        NewsListBean("军事", 1012),
        NewsListBean("母婴", 1042),
        NewsListBean("生活", 1035),
        NewsListBean("图集", 1068),
        NewsListBean("搞笑", 1025)
    )
    /**
    频道列表
     */
    val LIST = mutableListOf(
        RadioEntity(
            386, "CNR中国之声", "中国之声――中央人民广播电台最悠久的第一套节目，中国国家电台最具权威的新闻综合广播；全天24小时不间断播音，遍布海内外数百家电台、与上千名记者全面合作",
            "https://pic.qtfm.cn/2018/1113/20181113140542543.jpg!200"
        ),
        RadioEntity(
            387, "CNR经济之声", "中央人民广播电台经济之声是中国最有影响力的财经广播，也是唯一一套覆盖全国的财经专业媒体，覆盖全国3亿多以城市为主体的广播听众。经济之声立足于“国家级现代传媒机构”的定位，传播全球最新财经资讯，引领经济话语，是中国最具成长性的专业财经媒体",
            "https://pic.qtfm.cn/2014/0330/20140330110805324.jpg!200"
        ),
        RadioEntity(
            1005,
            "CRI环球资讯",
            "中国国际广播电台环球资讯广播CRI NewsRadio，集合国际台独特的资源优势和语言优势，四大新闻板块，辅以整点、半点快递，实现新闻的24小时滚动播出",
            "https://pic.qtfm.cn/2014/0330/20140330111553248.jpg!200"
        ),
        RadioEntity(
            388, "CNR音乐之声", "有一种快乐，在空中听见，Music Radio旋律在蔓延......",
            "https://pic.qtfm.cn/2018/1031/20181031112049.jpeg!200"
        ),
        RadioEntity(
            4985, "CNR中国交通广播", "中央人民广播电台中国交通广播，助力京津冀，服务中国出行",
            "https://pic.qtfm.cn/2017/0208/20170208175843902.jpg!200"
        )

    )
    /**
    省
     */
    val PROVINCE = mutableListOf(
        CategoryBean(111, "安徽", R.mipmap.anhui),
        CategoryBean(129, "福建", R.drawable.fujian),
        CategoryBean(139, "江西", R.drawable.jiangxi),
        CategoryBean(151, "山东", R.drawable.shandong),
        CategoryBean(169, "河南", R.drawable.henan),
        CategoryBean(187, "湖北", R.drawable.hubei),
        CategoryBean(202, "湖南", R.drawable.hunan),
        CategoryBean(217, "广东", R.drawable.guangdong),
        CategoryBean(239, "广西", R.drawable.guangxi),
        CategoryBean(254, "海南", R.drawable.hainan),

        CategoryBean(257, "重庆", R.drawable.chongqing),
        CategoryBean(259, "四川", R.drawable.sicuan),
        CategoryBean(281, "贵州", R.drawable.guizhou),
        CategoryBean(291, "云南", R.drawable.yunnan),
        CategoryBean(316, "陕西", R.drawable.shanxi),
        CategoryBean(327, "甘肃", R.drawable.ganshu),
        CategoryBean(99, "浙江", R.drawable.zhejiang),
        CategoryBean(357, "新疆", R.drawable.xijiang),
        CategoryBean(308, "西藏", R.drawable.xizang),
        CategoryBean(342, "青海", R.drawable.qinghai),
        CategoryBean(351, "宁夏", R.drawable.ningxia),
        CategoryBean(3, "北京", R.drawable.beijing),
        CategoryBean(5, "天津", R.drawable.tianjin),
        CategoryBean(7, "河北", R.drawable.hebei),
        CategoryBean(83, "上海", R.drawable.shanghai),
        CategoryBean(19, "山西", R.drawable.sanxi),
        CategoryBean(31, "内蒙古", R.drawable.neimenggu),
        CategoryBean(44, "辽宁", R.drawable.liaoning),
        CategoryBean(59, "吉林", R.drawable.jilin),
        CategoryBean(69, "黑龙江", R.drawable.heilongjiang),
        CategoryBean(85, "江苏", R.drawable.jiangsu)
    )
    /**
    特色栏目
     */
    val CATEGORY = mutableListOf(
        CategoryBean(433, "资讯台", R.drawable.icon_news),
        CategoryBean(442, "音乐台", R.drawable.icon_music),
        CategoryBean(429, "交通台", R.drawable.icon_traffic),
        CategoryBean(439, "经济台", R.drawable.icon_ecomic),
        CategoryBean(432, "文艺台", R.drawable.icon_literature),
        CategoryBean(441, "都市台", R.drawable.icon_city),
        CategoryBean(430, "体育台", R.drawable.icon_city),
        CategoryBean(431, "双语台", R.drawable.icon_mutlang),
        CategoryBean(440, "综合台", R.drawable.icon_all),
        CategoryBean(438, "生活台", R.drawable.icon_life),
        CategoryBean(435, "旅游台", R.drawable.icon_tourist),
        CategoryBean(436, "曲艺台", R.drawable.icon_song),
        CategoryBean(434, "方言台", R.drawable.icon_locate)
    )
}
