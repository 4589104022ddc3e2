/*
 * Supplies the generic reply type HashMap<String, BossValue> for parsing boss config.
 */
package app.token

import com.valrevia.sdk.bean.BossValue
import com.google.gson.reflect.TypeToken

class BossValueTypeToken : TypeToken<HashMap<String, BossValue>>()
