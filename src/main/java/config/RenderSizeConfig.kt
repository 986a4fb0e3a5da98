package config

/** The size setting `IjkVideoView.setRendererSize` takes; the view reads none of it. */
class RenderSizeConfig
