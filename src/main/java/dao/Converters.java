/*
 * Room type converters that store a list of strings and a modelIdTitle as JSON text through Gson,
 * and read them back.
 */
package dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dao.entity.modelIdTitle;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Converters
{
    @TypeConverter
    public static ArrayList<String> fromString(String value)
    {
        // The TypeToken keeps the generic element type, so column text ["a","b"] becomes an
        // ArrayList holding a and b.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<String> list)
    {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static modelIdTitle fromStringIdTitle(String value)
    {
        return new Gson().fromJson(value,modelIdTitle.class);
    }

    @TypeConverter
    public static String fromIdTitleToString(modelIdTitle idTitle)
    {
        return new Gson().toJson(idTitle);
    }
}
