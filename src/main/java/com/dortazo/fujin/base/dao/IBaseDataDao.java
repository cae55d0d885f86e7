package com.dortazo.fujin.base.dao;

import java.sql.SQLException;

public interface IBaseDataDao {
	/**
	 * @param clazz
	 *            为model的类
	 * @return 返回dao类
	 * @throws SQLException
	 */
	Object getDataDao(Class<?> clazz) throws SQLException;

}
