package unnamed

interface Lb4
