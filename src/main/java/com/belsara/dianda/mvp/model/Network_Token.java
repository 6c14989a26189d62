/*
 * Request bean whose token is captured from the initialized app config when it is constructed, so
 * it reflects the token held at that moment.
 */
package com.belsara.dianda.mvp.model;

import com.belsara.dianda.database.AppConfigManager;

public class Network_Token extends BaseModel {

    public String token = AppConfigManager.getInitedAppConfig().getToken();

    public Network_Token() {
    }
}
