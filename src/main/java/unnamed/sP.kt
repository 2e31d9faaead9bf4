package unnamed

internal interface sP
