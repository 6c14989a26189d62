package com.belsara.dianda.mvp.model

/**
 * Wash order detail of index/index/order and index/user/worker_order_det. The reply is parsed
 * after every "_" is removed from its text, so no property name has one.
 *
 * status: 0 waiting for an artist, 1 and 2 in progress, 4 waiting for the customer to confirm,
 * 3 and 6 finished, 5 cancelled. nick, photo and usermobile are the other party of the order (the artist
 * for the customer, the customer for the artist). lat/lng is the car's position, clat/clng the
 * artist's (GPS).
 */
class OrderDetailModel2 {
    var status: Int = 0
    var price: String = ""
    var stx: String = ""
    var time: String = ""
    var address: String = ""
    var totalorder: String = ""
    var score: String = ""
    var nick: String = ""
    var photo: String = ""
    var usermobile: String = ""
    var lat: String = ""
    var lng: String = ""
    var clat: String = ""
    var clng: String = ""
    var car: Car = Car()
    var img: List<Img> = ArrayList()

    class Car {
        var plate: String = ""
        var brand: String = ""
    }

    /**
     * A wash photo.
     */
    class Img {
        var url: String = ""
    }
}
