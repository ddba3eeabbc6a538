// Stand-in for the Paper server API: the profile that a player head shows.
package com.destroystokyo.paper.profile

import java.util.UUID

class PlayerProfile(val id: UUID?, val name: String?)
