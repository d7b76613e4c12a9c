package com.dortator.orange;

import com.dortator.orange.data.OrmliteHelper;
import com.dortator.orange.data.UserData;
import com.dortator.orange.data.UserSets;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's rows in the older screens' database: the logged-in member (one row, or none), kept
 * across a schema upgrade together with the settings.
 */
public class DbDataManager {
    private static List<UserData> users = new ArrayList<UserData>();
    private static List<UserSets> sets = new ArrayList<UserSets>();

    /** Opens the database, making or upgrading its tables. */
    public static void init(OrmliteHelper helper) {
        helper.getWritableDatabase();
    }

    /** Keeps the member and settings rows while an upgrade drops their tables. */
    public static void backupData(OrmliteHelper helper) {
        try {
            users = helper.getDao(UserData.class).queryForAll();
            sets = helper.getDao(UserSets.class).queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void restoreData(OrmliteHelper helper) {
        try {
            Dao<UserData, Integer> userDao = helper.getDao(UserData.class);
            for (UserData user : users) {
                userDao.create(user);
            }
            Dao<UserSets, Integer> setsDao = helper.getDao(UserSets.class);
            for (UserSets set : sets) {
                setsDao.create(set);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        users = new ArrayList<UserData>();
        sets = new ArrayList<UserSets>();
    }

    /** The logged-in member becomes the one member row; null (logout) leaves none. */
    public static void saveUser(OrmliteHelper helper, UserData user) {
        try {
            Dao<UserData, Integer> dao = helper.getDao(UserData.class);
            dao.deleteBuilder().delete();
            if (user != null) {
                dao.create(user);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The member's changed profile replaces the stored row. */
    public static void saveUserData(OrmliteHelper helper, UserData user) {
        saveUser(helper, user);
    }
}
