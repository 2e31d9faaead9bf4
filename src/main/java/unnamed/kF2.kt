package unnamed

internal interface kF2
