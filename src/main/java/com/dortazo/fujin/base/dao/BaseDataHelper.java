/*
 * Wraps an ORMLite SQLite open helper for one database file at a fixed version, and builds query
 * filters from model objects. The framework's onCreate and onUpgrade forward to the abstract
 * onCreateTable and onUpgradeTable, and createTable and upgradeTable wrap TableUtils for a single
 * model class. getDataDao caches one Dao in a field that close clears. loadQuerySql and
 * loadLikeQuerySql call every MappingName-annotated method declared on the model. They add a where
 * clause for each non-null result, joined with AND.
 */
package com.dortazo.fujin.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dortazo.fujin.base.annotation.MappingName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

/**
 * 接口定义 使用了 ormlite_lite,数据库工具需要从写 onCreate,onUpgrade方法操作数据库表
 * 
 */
public abstract class BaseDataHelper<C, T> extends OrmLiteSqliteOpenHelper implements IBaseDataDao {

    /**
     * Raising the version makes the open helper call onUpgrade on an existing database, which
     * reaches onUpgradeTable.
     */
    private final static String DATABASE_NAME = "databases.db";
    private final static int DATABASE_VERSION = 1;
    /**
     * One cached Dao: the first class given to getDataDao decides it, and later calls return that
     * same Dao whatever class they pass, until close resets it.
     */
    private Dao<C, T> dao = null;

    public BaseDataHelper(Context context) {
        // A null cursor factory makes SQLite use its default one.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 在数据库不存的情况下来维护数据库表
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Runs when the database is first created; which tables exist is left entirely to the
        // subclass.
        onCreateTable();
    }

    public abstract void onCreateTable();

    /**
     * 维护数据库成功话调用
     * 
     * @param clazz
     *            model类
     */
    public void createTable(Class<?> clazz) {
        try {
            // A failure is logged and swallowed, so the caller gets no signal that the table was
            // not created.
            TableUtils.createTable(connectionSource, clazz);
        } catch (SQLException e) {
            Log.e(BaseDataHelper.class.getName(), "创建数据库失败", e);
            e.printStackTrace();
        }
    }

    /**
     * 更新数据库成功话调用
     * 
     * @param clazz
     *            model类
     */
    public void upgradeTable(SQLiteDatabase db, Class<?> clazz) {
        try {
            // Dropping with ignoreErrors set to true means a table that is already gone does not
            // throw. onCreate then reruns whatever onCreateTable creates, not only this class's
            // table.
            TableUtils.dropTable(connectionSource, clazz, true);
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(BaseDataHelper.class.getName(), "更新数据库失败", e);
            e.printStackTrace();
        }
    }

    /**
     * 在维护数据库表的时候需要修改调用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The old and new version numbers are not passed on; the subclass decides what to rebuild.
        onUpgradeTable(db);
    }

    public abstract void onUpgradeTable(SQLiteDatabase db);

    /**
     * 关闭数据库
     */
    public void close() {
        super.close();
        // Clearing the cache makes the next getDataDao fetch a fresh Dao after the helper is
        // reopened.
        dao = null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dortazo.fujin.base.dao.IBaseDataDao#getDataDao(java.lang.Class)
     */
    public Object getDataDao(Class<?> clazz) throws SQLException {
        // The unchecked cast to Class<C> means the class passed in must be the model type C.
        if (dao == null) {
            dao = getDao((Class<C>) clazz);
        }
        return dao;
    }

    public QueryBuilder<C, T> loadQuerySql(QueryBuilder<C, T> builder, C model) throws SQLException {
        // getDeclaredMethods returns only methods declared on the model's own class, not inherited
        // ones, and in no fixed order, so the order of the AND terms can vary.
        Method[] queryMethods = model.getClass().getDeclaredMethods();
        Where<C, T> where = builder.where();
        int conditions = 0;
        // Example: annotated getters returning 5 for column age and "Tom" for column name produce
        // age = 5 AND name = 'Tom'.
        for (int i = 0; i < queryMethods.length; i++) {
            Method queryMethod = queryMethods[i];
            // Methods without the annotation leave object null and so add no condition below.
            MappingName name = queryMethod.getAnnotation(MappingName.class);
            Object object = null;
            boolean isAdd = true;
            if (name != null) {
                try {
                    if (name.name() == null) {
                        continue;
                    }
                    // Only primitive int getters are checked for the sentinel; Integer and all
                    // other return types are used as returned.
                    if (queryMethod.getReturnType().getSimpleName().equalsIgnoreCase("int")) {
                        object = queryMethod.invoke(model);
                        try {
                            // int 值为 -2147483647 时视为未设置，不作为查询条件
                            if ((Integer) object == -2147483647) {
                                isAdd = false;
                            }
                        } catch (Exception e) {
                            // If the returned value can't be treated as an Integer, the condition
                            // is dropped instead of failing the query.
                            isAdd = false;
                        }
                    } else {
                        object = queryMethod.invoke(model);
                    }
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    // A getter that needs arguments or throws is skipped without failing the whole
                    // query.
                    continue;
                }
            }
            // Each condition after the first is joined to the ones before it with and().
            if (object != null && isAdd) {
                if (conditions++ > 0) {
                    where.and();
                }
                where.eq(name.name(), object);
            }
        }
        return builder;
    }

    /**
     * Same walk as loadQuerySql, but non-int values become LIKE '%value%' substring matches while
     * int values stay exact equality.
     */
    public QueryBuilder<C, T> loadLikeQuerySql(QueryBuilder<C, T> builder, C model) throws SQLException {
        Method[] queryMethods = model.getClass().getDeclaredMethods();
        Where<C, T> where = builder.where();
        int conditions = 0;
        for (int i = 0; i < queryMethods.length; i++) {
            Method queryMethod = queryMethods[i];
            MappingName name = queryMethod.getAnnotation(MappingName.class);
            Object object = null;
            // isbk marks an int holding the sentinel, which drops the condition; isl stays true
            // for non-int values and selects LIKE over eq.
            boolean isbk = false;
            boolean isl = true;
            if (name != null) {
                try {
                    if (name.name() == null) {
                        continue;
                    }
                    if (queryMethod.getReturnType().getSimpleName().equalsIgnoreCase("int")) {
                        object = queryMethod.invoke(model);
                        isl = false;
                        try {
                            // int 值为 -2147483647 时视为未设置，不作为查询条件
                            if ((Integer) object == -2147483647) {
                                isbk = true;
                            }
                        } catch (Exception e) {
                            isbk = true;
                        }
                    } else {
                        object = queryMethod.invoke(model);
                    }
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    continue;
                }
            }
            // Example: a name getter returning "to" and an int age getter returning 3 give name
            // LIKE '%to%' AND age = 3.
            if (object != null && !isbk) {
                if (conditions++ > 0) {
                    where.and();
                }
                if (!isl) {
                    where.eq(name.name(), object);
                } else {
                    where.like(name.name(), "%" + object + "%");
                }
            }
        }
        return builder;
    }
}
