package network

import android.app.Application

/** What the network layer needs from the app: its Application. */
class NetworkRequiredInfo(val application: Application)
