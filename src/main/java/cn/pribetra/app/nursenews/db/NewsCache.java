/*
 * Keeps a local greenDAO store of News rows, shared through one lazily created instance.
 * getInstance fetches the NewsDao from the application's DAO session the first time it is called.
 * The read methods return what save wrote with insert-or-replace, so saving a row whose key
 * already exists overwrites it instead of adding a second copy. Both queries filter by CategoryId
 * when an id is given, and by the hot flag otherwise.
 */
package cn.pribetra.app.nursenews.db;

import android.text.TextUtils;

import cn.pribetra.app.app.HjApplication;
import cn.pribetra.app.nursenews.bean.News;
import cn.pribetra.app.nursenews.bean.NewsDao;
import cn.pribetra.app.uilts.CommonUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewsCache {
    private static NewsDao dao;
    private static NewsCache cache;
    /**
     * The DAO is looked up only while the static field is still null, so every later caller shares
     * one DAO and one NewsCache.
     */
    public static NewsCache getInstance(){
        if(dao==null){
            CommonUtil.getAppContext();
            dao = HjApplication.getDaoInstant().getNewsDao();
        }
        if(cache==null)
        cache=new NewsCache();
        return cache;
    }
    public List<News> getCache(String id){
        // Returns at most 200 rows, newest CreateTime first. A null or empty id selects the hot
        // list (IsHot = 1), and any other id selects that category.
        QueryBuilder<News> newsQueryBuilder = dao.queryBuilder().limit(200).orderDesc(NewsDao.Properties.CreateTime);
        if(TextUtils.isEmpty(id)){
            newsQueryBuilder.where(NewsDao.Properties.IsHot.eq(1));
        }else{
            newsQueryBuilder.where(NewsDao.Properties.CategoryId.eq(id));
        }
        return newsQueryBuilder.build().list();
    }

    /**
     * A null list is ignored. Otherwise the whole batch is written in one transaction.
     */
    public void save(List<News> list){
        if(list==null)
            return;
        dao.insertOrReplaceInTx(list);
    }
    public void save(News news){
        if(news==null)
            return;
        dao.insertOrReplaceInTx(news);
    }

    /**
     * Returns up to five rows with IsTop = 1 that also match the category or hot condition. No
     * order is set, so the database decides which five come back.
     */
    public List<News> getTopCache(String id){
        QueryBuilder<News> queryBuilder = dao.queryBuilder().where(NewsDao.Properties.IsTop.eq(1));
        QueryBuilder<News> newsQueryBuilder = queryBuilder.limit(5);
        if(!TextUtils.isEmpty(id)){
            newsQueryBuilder.where(NewsDao.Properties.CategoryId.eq(id));
        }else{
            newsQueryBuilder.where(NewsDao.Properties.IsHot.eq(1));
        }
        return newsQueryBuilder.build().list();
    }
}
