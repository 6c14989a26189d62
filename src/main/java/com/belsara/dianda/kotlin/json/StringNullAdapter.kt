package com.belsara.dianda.kotlin.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON null (or a number or boolean) into a String property as text, so the models'
 * non-null String properties never get null; gson is the parser the Kotlin screens use.
 */
object StringNullAdapter : TypeAdapter<String>() {

    @JvmField
    val gson: Gson = GsonBuilder().registerTypeAdapter(String::class.java, this).create()

    override fun read(reader: JsonReader): String {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return ""
        }
        if (reader.peek() == JsonToken.BOOLEAN) {
            return reader.nextBoolean().toString()
        }
        return reader.nextString()
    }

    override fun write(writer: JsonWriter, value: String?) {
        writer.value(value ?: "")
    }
}
