/*
 * Defines the single Room database holding every cached table, uses Converters for list and object
 * columns, and hands out one shared instance through getDatabase.
 */
package dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dao.entity.modelAddress;
import dao.entity.modelAddressType;
import dao.entity.modelBook;
import dao.entity.modelCMP;
import dao.entity.modelCNT;
import dao.entity.modelCST;
import dao.entity.modelChat;
import dao.entity.modelCity;
import dao.entity.modelDFC;
import dao.entity.modelDeletedData;
import dao.entity.modelEdu;
import dao.entity.modelJob;
import dao.entity.modelNews;
import dao.entity.modelNokte;
import dao.entity.modelNotification;
import dao.entity.modelOFC;
import dao.entity.modelONC;
import dao.entity.modelPRC;
import dao.entity.modelPTT;
import dao.entity.modelRules;
import dao.entity.modelSetting;
import dao.entity.modelVakil;
import dao.entity.modelVideo;
import dao.entity.modelVideoCategory;
import dao.entity.modelWebSiteAddress;
import dao.entity.modelWebinar;

/**
 * Changing any entity's schema requires raising version; with the destructive fallback, the next
 * launch then drops all tables and recreates them empty instead of migrating.
 */
@Database(entities =
{
    modelAddress.class,
    modelChat.class,
    modelNews.class,
    modelVakil.class,
    modelBook.class,
    modelNotification.class,
    modelNokte.class,
    modelSetting.class,
    modelRules.class,
    modelWebSiteAddress.class,
    modelCity.class,
    modelCMP.class,
    modelOFC.class,
    modelONC.class,
    modelDFC.class,
    modelCST.class,
    modelCNT.class,
    modelPTT.class,
    modelPRC.class,
    modelAddressType.class,
    modelDeletedData.class,
    modelVideoCategory.class,
    modelVideo.class,
    modelJob.class,
    modelEdu.class,
    modelWebinar.class

}, version = 12, exportSchema = false)
@TypeConverters(value = Converters.class)
public abstract class RoomDB extends RoomDatabase
{
    // volatile makes a fully built instance visible to every thread once assigned, which the
    // double-checked lock below relies on.
    private static volatile RoomDB INSTANCE;

    public abstract DaadporsDao daadporsDao();

    public static RoomDB getDatabase(final Context context)
    {
        // The outer check skips locking once the database is built; the inner check inside the
        // lock stops two threads that both saw null from building it twice.
        if (INSTANCE == null) {
            synchronized (RoomDB.class) {
                if (INSTANCE == null) {
                    // The application context is used so the database never holds an activity;
                    // allowMainThreadQueries lets the synchronous DAO methods run on the UI
                    // thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, "daadpors")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
