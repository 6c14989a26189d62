/*
 * Evaluation request for an order_key; score defaults to 5 when left unset.
 */
package com.belsara.dianda.mvp.model;

public class Network_Order_Evaluate extends BaseModel {


    public String order_key = "";
    public int score = 5;
    public String score_context = "";
}
