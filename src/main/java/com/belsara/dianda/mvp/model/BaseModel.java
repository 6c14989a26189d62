/*
 * Base for every request and response bean; toJson serializes the runtime subclass with fastjson.
 */
package com.belsara.dianda.mvp.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseModel implements Serializable{

    //bean toJson
    public String toJson(){
        String json = JSON.toJSONString(this);
        return json;
    }
}
