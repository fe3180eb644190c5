package ble

import java.util.UUID

/** The GATT characteristic written to and the one whose notifications carry the reply. */
class CharacteristicPair(val writeUuid: UUID, val notifyUuid: UUID)
