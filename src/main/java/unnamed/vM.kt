package unnamed

internal interface vM
