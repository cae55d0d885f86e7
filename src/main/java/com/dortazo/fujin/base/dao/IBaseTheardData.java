package com.dortazo.fujin.base.dao;

import java.sql.SQLException;
import java.util.List;

public interface IBaseTheardData<C, T> {
    /**
     * 
     * @param c
     *            model类
     * @return 返回保存或更新结果
     * @throws java.sql.SQLException
     */
    int saveOrUpdate(C c) throws SQLException;

    /**
     * 
     * @param c
     *            model类
     * @return 返回数据库删除成功结果
     * @throws java.sql.SQLException
     */
    int delete(C c) throws SQLException;

    /**
     * 
     * @param t
     *            需要删除的ID
     * @return 返回数据库删除成功结果
     * @throws SQLException
     */
    int deleteById(T t) throws SQLException;

    /**
     * 查询所有数据
     * 
     * @return 返回所查询的数据
     * @throws SQLException
     */
    List<C> queryAll() throws SQLException;

    /**
     * 根据传进去model进行数据查询
     * 
     * @param c
     *            model类
     * @return 返回查询完数据
     * @throws SQLException
     */
    List<C> queryByModel(C c) throws SQLException;

    /**
     * Like queryByModel, but non-int fields are matched by substring instead of equality.
     */
    List<C> queryLikeByModel(C c) throws SQLException;

}
