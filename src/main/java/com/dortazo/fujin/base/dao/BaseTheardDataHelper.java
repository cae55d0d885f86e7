/*
 * Adds background-thread variants of the IBaseTheardData operations to BaseDataHelper. Each
 * variant wraps the synchronous method of the same name in a callback and runs it on a new
 * DataTheard. The result goes to the given DataHandler as a Message whose what is the caller's id
 * and whose obj is the return value or the SQLException thrown. The helper's Context is handed to
 * the handler before each send.
 */
package com.dortazo.fujin.base.dao;

import android.content.Context;
import android.os.Message;

import com.dortazo.fujin.base.DataHandler;

import java.sql.SQLException;

/**
 * 为操作数据库添加线程操作
 */
public abstract class BaseTheardDataHelper<C, T> extends BaseDataHelper<C, T> implements IBaseTheardData<C, T> {
    /**
     * Kept so each DataTheard can pass it to the handler before sending its result.
     */
    private Context context;

    public BaseTheardDataHelper(Context context) {
        super(context);
        this.context = context;
    }

    public void saveOrUpdate(final C c, DataHandler handler, int what) {
        // A new thread is started per call, so concurrent calls run in no guaranteed order.
        new DataTheard(handler, what, new IDataTheardCallBack() {

            @Override
            public Object callBack(Object... objs) throws SQLException {
                return saveOrUpdate(c);
            }
        }).start();
    }

    public void delete(final C c, DataHandler handler, int what) {
        new DataTheard(handler, what, new IDataTheardCallBack() {

            @Override
            public Object callBack(Object... objs) throws SQLException {
                return delete(c);
            }
        }).start();
    }

    public void deleteById(final T t, DataHandler handler, int what) {
        new DataTheard(handler, what, new IDataTheardCallBack() {

            @Override
            public Object callBack(Object... objs) throws SQLException {
                return deleteById(t);
            }
        }).start();
    }

    public void queryAll(DataHandler handler, int what) {
        new DataTheard(handler, what, new IDataTheardCallBack() {

            @Override
            public Object callBack(Object... objs) throws SQLException {
                return queryAll();
            }
        }).start();
    }

    public void queryByModel(final C c, DataHandler handler, int what) {
        new DataTheard(handler, what, new IDataTheardCallBack() {

            @Override
            public Object callBack(Object... objs) throws SQLException {
                return queryByModel(c);
            }
        }).start();
    }

    public void queryLikeByModel(final C c, DataHandler handler, int what) {
        new DataTheard(handler, what, new IDataTheardCallBack() {

            @Override
            public Object callBack(Object... objs) throws SQLException {
                return queryLikeByModel(c);
            }
        }).start();
    }

    class DataTheard extends Thread {
        /**
         * Each thread fills in and sends exactly one Message, the one created in the constructor.
         */
        private Message message = new Message();
        private DataHandler handler = null;
        private IDataTheardCallBack callBack;
        private int msgId;

        public DataTheard(DataHandler dataHandler, int what, IDataTheardCallBack iDataTheardCallBack) {
            message = new Message();
            handler = dataHandler;
            this.msgId = what;
            callBack = iDataTheardCallBack;
        }

        @Override
        public synchronized void run() {
            super.run();
            Object obj = null;
            // With a null callback a message is still sent, carrying obj null.
            if (callBack != null) {
                try {
                    obj = callBack.callBack();
                } catch (SQLException e) {
                    // A SQLException becomes the message object, so the receiver must check obj's
                    // type. Other exceptions leave run early and no message is sent.
                    obj = e;
                }
            }
            message.what = msgId;
            message.obj = obj;
            // handler is used without a null check, so every async method needs a non-null
            // DataHandler.
            handler.setContext(context);
            handler.sendMessage(message);
        }
    }

    /**
     * run calls callBack with no arguments, so objs is always empty in this class.
     */
    interface IDataTheardCallBack {
        Object callBack(Object... objs) throws SQLException;
    }

}
